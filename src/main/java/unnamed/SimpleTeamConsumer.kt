package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.ui.note.list.NoteListAndroidViewModel

/** Keeps the loaded team in the note list's view model, where a new note takes it from. */
class SimpleTeamConsumer(private val viewModel: NoteListAndroidViewModel) : (TeamInfo) -> Unit {
    override fun invoke(team: TeamInfo) {
        viewModel.team = team
    }
}
