/*
 * Maps an incoming list to Pair(list, likes), cast to the result type.
 */
package unnamed

import com.peltavex.teamup.data.model.Likes
import io.reactivex.functions.Function

class LikesUserInfoMapper<T, R>(val likes: Likes) : Function<T, R> {
    override fun apply(t: T): R {
        return Pair(t as List<*>, likes) as R
    }
}
