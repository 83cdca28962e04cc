package unnamed

import io.reactivex.functions.Function

class ChatIdRequestMapper(private val useCase: TeamInfoLoader) : Function<Long, TeamItemsState> {

    /**
     * The emitted value is used as a team index when loading team items.
     */
    override fun apply(t: Long): TeamItemsState {
        return useCase.loadTeam(TeamInfoLoader.TeamIndexParam(t))
    }
}
