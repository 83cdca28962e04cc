/*
 * Value holder pairing a user with department names, with data-class-style equality, hashing and
 * string form.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

class NoteUserWithDepartments(
    val userInfo: SimpleUserInfo,
    val departmentNames: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is NoteUserWithDepartments) {
                val otherUser = other
                // Two instances are equal when the user info matches and the department lists hold
                // the same names in the same order.
                if (userInfo == otherUser.userInfo
                    && departmentNames == otherUser.departmentNames) {
                    return true
                }
            }
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // Combines the hashes as 31 * userInfo + departmentNames, so instances that are equal
        // always hash alike.
        val i = userInfo.hashCode() * 31
        return i + departmentNames.hashCode()
    }

    override fun toString(): String {
        return StringUtils.finishList(StringUtils.startBuilder("NoteUser(userInfo=").append(userInfo).append(
            ", departmentNames="), departmentNames, ")")
    }
}
