package unnamed

import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.functions.Function

/**
 * Writes the fetched PC and mobile status into the users (profileStatus and memberStatus, as
 * decidePcStatusIcon reads them) and hands on the whole list; users without an entry keep theirs.
 */
class ElementMerger(
    private val users: List<UserInfo>,
    private val elements: List<OrganizationElement>
) : Function<OnlineInfoMap, List<OrganizationElement>> {
    override fun apply(status: OnlineInfoMap): List<OrganizationElement> {
        users.forEach { user ->
            status.map[user.userId]?.let {
                user.profileStatus = it.pcStatus
                user.memberStatus = it.mobileStatus
            }
        }
        return elements
    }
}
