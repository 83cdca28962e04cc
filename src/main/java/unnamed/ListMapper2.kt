/*
 * Pairs a fixed NoteReceivedItem with each emitted value, which is cast unchecked to
 * List<SimpleUserInfo>.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

class ListMapper2<T, R: Pair<NoteReceivedItem, List<SimpleUserInfo>>>(
    private val source: NoteReceivedItem
) : Function<T, R> {

    override fun apply(e: T): R = Pair(source, e as List<SimpleUserInfo>) as R
}
