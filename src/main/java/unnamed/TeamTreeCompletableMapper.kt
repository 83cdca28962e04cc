/*
 * Maps a TeamInfo to a Completable that reloads the team tree only when the repository reports no
 * organization entry for that team index.
 */
package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Function
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromSingle

class TeamTreeCompletableMapper<T, R>(val owner: TeamRepositoryUseCase) : Function<Any, Any> {
    override fun apply(team: Any): Any {
        val info = team as TeamInfo
        val index = info.index // 소속정보가 결여된 경우라면 소속정보 재요청
        // Only -1 counts as missing; any other value completes at once without a request.
        return if (owner.teamRepository.findIndex(index, "organization") == -1L) {
            CompletableFromSingle(owner.getTeamTree.loadTeam(TeamInfoLoader.TeamIndexParam(index)))
        } else Completable.complete()
    }
}
