/*
 * Rx function that pairs each received list with the Likes value fixed at construction, putting
 * the list first.
 */
package unnamed

import com.peltavex.teamup.data.model.Likes
import io.reactivex.functions.Function

class LikesPairMapper<T, R>(val likes: Likes) : Function<List<T>, Pair<List<T>, Likes>> {
    override fun apply(userInfoList: List<T>): Pair<List<T>, Likes> = userInfoList to likes
}
