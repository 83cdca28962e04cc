/*
 * Rx mapping that copies the joined path, profile and title from the user record onto the paired
 * tag-user record and returns that same tag-user object.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.TagUserInfo
import io.reactivex.functions.Function

object TagUserMerger : Function<Pair<SimpleUserInfo, TagUserInfo>, TagUserInfo> {

    override fun apply(pair: Pair<SimpleUserInfo, TagUserInfo>): TagUserInfo {
        val userInfo = pair.first
        val tagUser = pair.second

        // The memo is built by joining the user's path prefix and suffix.
        tagUser.memo = TextPathUtils.joinPath(userInfo.pathPrefix, userInfo.pathSuffix)
        tagUser.profile = userInfo.profile
        tagUser.title = userInfo.title

        return tagUser
    }
}
