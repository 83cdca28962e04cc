package unnamed

import com.peltavex.teamup.api.retrofit.EdgeApi
import com.peltavex.teamup.api.retrofit.response.vote.VoteListResult
import io.reactivex.Single

/**
 * Loads one page of the votes of a team's vote box (v3/vote/box): a box tab's page ([Params]) or
 * a page of search results ([VoteListParams]). [NoteWay.Initial] asks for the first page; Before
 * and After ask for the page that follows the given vote seq, After toward the newest. The user's
 * index ([myIndex], read on the loading thread) tells which votes they took part in.
 */
class GetVoteList(
    private val api: EdgeApi,
    private val team: Long,
    private val myIndex: () -> Long
) {
    /** A page of the box [team]'s votes of [status], in the given sort and order. */
    class Params(val team: Long, val count: Int, val status: VoteStatus, val way: NoteWay,
                 val sort: VoteSort, val order: VoteOrder)

    /** A page of this use case's team's votes of [status] that match [search], after [cursor]. */
    class VoteListParams(val cursor: Long?, val count: Int, val status: VoteStatus, val way: NoteWay,
                         val search: String)

    fun execute(params: Params): Single<List<VoteListResult>> =
        load(params.team, params.count, params.status, params.way, null, params.sort.name, params.order.name)

    fun execute(params: VoteListParams): Single<List<VoteListResult>> =
        load(team, params.count, params.status, params.way, params.search, null, null, params.cursor)

    private fun load(team: Long, count: Int, status: VoteStatus, way: NoteWay, search: String?,
                     sort: String?, order: String?, cursor: Long? = null): Single<List<VoteListResult>> {
        val start = when (way) {
            is NoteWay.Before -> way.noteId
            is NoteWay.After -> way.cursor
            else -> cursor
        }
        return api.getVoteList(team, count, status.name, if (way is NoteWay.After) 1 else 0, start, search, sort, order)
            .map { response -> response.result.map { VoteListResult.of(it, myIndex()) } }
    }
}
