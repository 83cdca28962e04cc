package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class SummaryMapper<T, R>(private val parentEntry: NoteSearcher.ResultMapper, private val source: NoteReceivedItem, private val sender: SimpleUserInfo) : Function<T, R> {

    override fun apply(t: T): R {
        // Only the pair's second value, the matched strings, is used. The note fields come from
        // source.
        val matched = (t as Pair<*, *>).second as List<String>
        return NoteSearched(
                source.getNoteId(),
                source.getRoomId(),
                source.getTitle(),
                source.getTimestamp(),
                source.getStatus(),
                sender,
                matched
        ) as R
    }
}
