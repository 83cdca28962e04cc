/*
 * Searches notes through the REST API and enriches each hit with user details before collecting
 * all of them into one list. The result is mapped to NoteReceivedItem entries and split into
 * single items. Each item is paired with its sender's SimpleUserInfo, then combined with its
 * receivers' info into a NoteSearched. Each item costs two user lookups, and any failing lookup
 * fails the whole Single.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import com.peltavex.teamup.api.retrofit.response.note.NoteSearchEntry
import com.peltavex.teamup.data.model.SimpleUserInfo

class NoteSearcher(
    private val noteRepository: NoteRepository,
    private val userRepository: TeamUserRepository
) {

    data class Param(
        val teamIndex: Long,
        val count: Int,
        val startIndex: Long,
        val query: String,
        val inbox: Boolean
    )

    /**
     * The two branches differ only in the boolean passed to searchNotes, which always equals
     * parameter.inbox.
     */
    fun searchNotes(parameter: Param): Single<List<NoteSearched>> = when {
        parameter.inbox -> {
            noteRepository.restApi
                .searchNotes(parameter.teamIndex, parameter.count, parameter.startIndex, true, parameter.query)
                .map(NoteSearchMapper<List<NoteSearchEntry>, List<NoteReceivedItem>>(noteRepository, parameter.teamIndex))
        }

        else -> {
            noteRepository.restApi
                .searchNotes(parameter.teamIndex, parameter.count, parameter.startIndex, false, parameter.query)
                .map(NoteSearchMapper<List<NoteSearchEntry>, List<NoteReceivedItem>>(noteRepository, parameter.teamIndex))
        }
    }
        .flatMapObservable(NoteListFlattener)
        .flatMapSingle { items ->
            userRepository
                .getSimpleUserInfo(items.teamIndex, items.senderId)
                .map(NoteUserPairMapper(items))
        }
        .flatMapSingle {
            // it.first is the note and it.second is its sender. flatMapSingle merges results as
            // they complete, so the final list need not follow the search order.
            userRepository.getSimpleUserInfoList(it.first.teamIndex, it.first.receivedUserIndices)
                .map(ListMapper2<List<SimpleUserInfo>, Pair<NoteReceivedItem, List<SimpleUserInfo>>>(it.first))
                .map(SummaryMapper<Pair<NoteReceivedItem, List<SimpleUserInfo>>, NoteSearched>(this, it.first, it.second))
        }
        .toList()


    /**
     * Emits the mapped items one at a time. An empty list completes at once, which yields an empty
     * final list.
     */
    object NoteListFlattener : Function<List<NoteReceivedItem>, Observable<NoteReceivedItem>> {
        override fun apply(noteReceivedItems: List<NoteReceivedItem>): Observable<NoteReceivedItem> {
            return Observable.fromIterable(noteReceivedItems)
        }
    }
}
