package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

/** The first stand-in user that is active and not deleted; none gives an empty Maybe. */
object AlternativeUserFilter : Function<List<UserInfo>, MaybeSource<UserInfo>> {
    override fun apply(users: List<UserInfo>): MaybeSource<UserInfo> {
        val user = users.firstOrNull { it.isActive() && !it.isDeleted() }
        return if (user == null) Maybe.empty() else Maybe.just(user)
    }
}
