/*
 * Copies the profile image, the department and position memo, and the title from each fetched
 * profile onto the matching tag user, in place.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.TagUserInfo
import io.reactivex.functions.Function

/**
 * Combine user profile & group
 */
class TagUserDetailFiller(private val users: List<TagUserInfo>) : Function<List<SimpleUserInfo>, List<TagUserInfo>> {

    override fun apply(t: List<SimpleUserInfo>): List<TagUserInfo> {
        // Pairing is by index, so t needs at least as many entries as users. The same list
        // instance is returned.
        users.forEachIndexed { i, user ->
            val mapped = t[i]
            user.profile = mapped.profileImage
            user.memo = TextPathUtils.joinPath(mapped.department, mapped.positionName)
            user.title = mapped.title
        }
        return users
    }
}
