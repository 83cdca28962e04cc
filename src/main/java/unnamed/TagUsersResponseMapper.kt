package unnamed

import com.peltavex.teamup.data.model.TagUserInfo
import com.peltavex.teamup.data.model.TagUsers
import io.reactivex.functions.Function

/** The users of a tag-user page; a page without a "users" list gives an empty list. */
object TagUsersResponseMapper : Function<TagUsers, List<TagUserInfo>> {
    override fun apply(response: TagUsers): List<TagUserInfo> = response.users ?: emptyList()
}
