/*
 * Wraps a Param data class pairing myIndex with a list of SimpleUserInfo; equality compares both
 * values.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

class UserListParams {

    data class Param(val myIndex: Long, val userList: List<SimpleUserInfo>)
}
