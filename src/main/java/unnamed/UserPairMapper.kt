/*
 * Pairs the fixed owner with each incoming SimpleUserInfo through unchecked casts; an input of any
 * other type throws ClassCastException.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/** [Owner] 와 [SimpleUserInfo] 를 쌍으로 만드는 [Function] */
class UserPairMapper<T, R>(
    val owner: NoteReceivedItem
) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        val client = t as SimpleUserInfo
        return (owner to client) as R
    }
}
