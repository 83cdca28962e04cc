package unnamed

import com.peltavex.teamup.data.model.Likes

class LikesUserInfoMapper<T, R>(val likes: Likes) : mk4<T, R> {
    override fun apply(t: T): R {
        // Each emitted value must be a List, and it is paired with the same likes.
        return ValuePair(t as List<*>, likes) as R
    }
}
