package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class SummaryMapper<T, R>(private val parentEntry: NoteSearcher, private val source: NoteReceivedItem, private val sender: SimpleUserInfo) : Function<T, R> {

    override fun apply(t: T): R {
        // Only the pair's second value, the received users, is used. The note fields come from
        // source.
        val matched = (t as Pair<*, *>).second as List<SimpleUserInfo>
        return NoteSearched(
                source.teamIndex,
                source.noteIndex,
                source.title,
                source.created,
                source.status,
                sender,
                matched
        ) as R
    }
}
