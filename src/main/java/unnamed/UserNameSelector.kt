/*
 * Stateless singleton function that returns a SimpleUserInfo's name unchanged.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

object UserNameSelector : (SimpleUserInfo) -> String {
    override fun invoke(simpleUserInfo: SimpleUserInfo) =
        simpleUserInfo.name
}
