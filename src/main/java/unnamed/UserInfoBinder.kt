/*
 * Binds one user's fields to the positional parameters of an insert statement, so this order must
 * match the statement's column list. Null strings are bound as empty strings, and two flags are
 * bound as 1 or 0.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo

class UserInfoBinder internal constructor(private val statement: SqlInserter) : Function1<UserInfo, Unit> {

    override fun invoke(user: UserInfo) {
        statement.bindLong(user.userId)
        statement.bindString(user.email ?: "")
        statement.bindString(user.name ?: "")
        statement.bindString(user.birthday ?: "")
        statement.bindString(user.profileImage ?: "")
        statement.bindString(user.message ?: "")
        statement.bindString(user.status ?: "")
        statement.bindString(user.mobileNumber ?: "")
        // A digits-only copy follows the raw number, e.g. "12-34 56" becomes "123456"; the phone
        // number below gets the same pair.
        statement.bindString(user.mobileNumber?.filter { it.isDigit() } ?: "")
        statement.bindString(user.phoneNumber ?: "")
        statement.bindString(user.phoneNumber?.filter { it.isDigit() } ?: "")
        statement.bindString(user.jobPosition ?: "")
        statement.bindString(user.jobType ?: "")
        statement.bindLong(user.teamId)
        // The department index is used when a department is present, else rank.
        statement.bindLong(user.department?.index ?: user.rank)
        statement.bindString(user.profileStatus ?: "")
        statement.bindString(user.memberStatus ?: "")
        // Inverted: 1 means not active, and the last bind likewise stores 1 for not public.
        statement.bindLong(if (!user.isActive()) 1L else 0L)
        statement.bindString(user.userStatus ?: "")
        statement.bindString(user.memo ?: "")
        // Missing or empty extras JSON binds an empty string.
        statement.bindString(user.extras?.let { if (it.toJson().isNotEmpty()) it.toJson() else "" } ?: "")
        statement.bindString(user.account ?: "")
        statement.bindLong(user.organizationId ?: 0L)
        statement.bindLong(if (!user.isPublic()) 1L else 0L)
    }
}
