/*
 * Chat room member row holding user info plus PC and mobile status. Only the PC status is mutable.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

data class RoomUserItem(val userInfo: SimpleUserInfo, var pcStatus: String, val mobileStatus: String)
