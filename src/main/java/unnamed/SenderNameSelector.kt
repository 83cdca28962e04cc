/*
 * Returns the name field of the given user info, nothing more.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

object SenderNameSelector :  Function1<SimpleUserInfo, String> {
    override fun invoke(userInfo: SimpleUserInfo): String = userInfo.name
}
