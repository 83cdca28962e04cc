/*
 * Looks through a loaded team list for the team whose index matches the current team index, marks
 * the note search state loaded with that team, and points the search config at it.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel

class TeamSearchResultHandler(
    private val viewModel: NoteSearchAndroidViewModel
) : (List<TeamInfo>) -> Unit {

    override fun invoke(teams: List<TeamInfo>) {
        val team = teams.firstOrNull { it.index == viewModel.teamRepository.getCurrentTeamIndexOrThrow() }
        // If no team matches, the state and config are not changed.
        if (team != null) {
            val currentState = viewModel.state
            val newState = currentState.copy(
                teams = teams,
                selectedTeam = team,
                loadingState = NoteDetailLoadAction.Loaded
            )
            viewModel.updateState(newState, silent = false)

            // The config is replaced with a copy, and that same object is then pushed to
            // searchConfigData after the state update.
            viewModel.searchConfig = viewModel.searchConfig.copy(teamIndex = team.index)
            viewModel.searchConfigData.value = viewModel.searchConfig
        }
    }
}
