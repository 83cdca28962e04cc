/*
 * Converts UserInfo to and from rows of a user table: toContentValues writes one column per field
 * for insert or update, and fromCursor rebuilds a UserInfo from a row by column name. The active
 * and primary-profile flags are stored inverted, and extras travel as a JSON string.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import com.peltavex.teamup.data.model.UserInfo
import com.peltavex.teamup.data.model.extra.user.UserCompanyExtras
import java.io.IOException

object UserInfoDbMapper {
    fun toContentValues(user: UserInfo): ContentValues {
        val hasProfile = user.profileStatus.isNullOrEmpty() == false
        val hasMobile = user.memberStatus.isNullOrEmpty() == false
        val hasBirthday = user.birthday.isNullOrEmpty() == false
        // Null extras, or extras whose JSON is an empty string, count as no extras.
        val hasExtras = user.extras?.toJson()?.isNotEmpty() == true

        return ContentValues().apply {
            put("idx", user.userId)
            put("name", user.name)
            put("email", user.email)
            put("mobile", user.mobileNumber)
            put("phone", user.phoneNumber)
            put("profile_image", user.profileImage)
            put("message", user.message)
            put("status", user.status)
            put("team_index", user.teamId)
            // Holds the department's index when a department is set, otherwise rank; fromCursor
            // reads this column back into rank only.
            put("parent", user.department?.index ?: user.rank)
            put("job", user.jobType)
            put("rank", user.jobPosition)
            // Stored inverted: an active user is written as 0 and an inactive one as 1. fromCursor
            // turns 0 back into isActive 1.
            put("is_active", if (user.isActive()) 0 else 1)
            put("user_status", user.userStatus)
            put("memo", user.memo)
            put("account", user.account)
            put("organization_index", user.organizationId)
            // Inverted like is_active: a public profile is written as 0.
            put("primary_profile", if (user.isPublic()) 0 else 1)
            put("label", user.label)
            put("label_idx", user.labelIndex)
            put("etc_info", user.miscInfo)

            // These four columns are left out of the ContentValues when their value is null or
            // empty, so an update keeps the row's existing value instead of clearing it.
            if (hasExtras) put("extra_plain_json", user.extras?.toJson())
            if (hasBirthday) put("birthday", user.birthday)
            if (hasProfile) put("pc_status", user.profileStatus)
            if (hasMobile) put("mobile_status", user.memberStatus)
            // Keeps digits only, so "12-34 5" is stored as "12345"; a null number stays null.
            put("phone_numeric", user.phoneNumber?.filter { it.isDigit() })
            put("mobile_numeric", user.mobileNumber?.filter { it.isDigit() })
        }
    }

    fun fromCursor(cursor: Cursor): UserInfo {
        val info = UserInfo()

        info.userId = cursor.getLong(cursor.getColumnIndex("idx"), 0L)
        info.name = cursor.getString(cursor.getColumnIndex("name"), "")
        info.birthday = cursor.getString(cursor.getColumnIndex("birthday"), "")
        info.email = cursor.getString(cursor.getColumnIndex("email"), "")
        info.mobileNumber = cursor.getString(cursor.getColumnIndex("mobile"), "")
        info.phoneNumber = cursor.getString(cursor.getColumnIndex("phone"), "")
        info.setProfileImage(cursor.getString(cursor.getColumnIndex("profile_image"), ""))
        info.message = cursor.getString(cursor.getColumnIndex("message"), "")
        info.status = cursor.getString(cursor.getColumnIndex("status"), "")
        info.teamId = cursor.getLong(cursor.getColumnIndex("team_index"), 0L)
        info.rank = cursor.getLong(cursor.getColumnIndex("parent"), 0L)
        info.jobType = cursor.getString(cursor.getColumnIndex("job"), "")
        info.jobPosition = cursor.getString(cursor.getColumnIndex("rank"), "")
        info.profileStatus = cursor.getString(cursor.getColumnIndex("pc_status"), "")
        info.memberStatus = cursor.getString(cursor.getColumnIndex("mobile_status"), "")
        // Only a stored 0 reads as active; 1 or any other value gives 0L.
        info.isActive = if (cursor.getInt(cursor.getColumnIndex("is_active"), 0) == 0) 1L else 0L
        info.userStatus = cursor.getString(cursor.getColumnIndex("user_status"), "")
        info.memo = cursor.getString(cursor.getColumnIndex("memo"), "")
        info.account = cursor.getString(cursor.getColumnIndex("account"), "")
        info.organizationId = cursor.getLong(cursor.getColumnIndex("organization_index"), 0L)
        // The public flag uses the same inversion: a stored 0 becomes isPublic 1L.
        info.isPublic = if (cursor.getInt(cursor.getColumnIndex("primary_profile"), 0) == 0) 1L else 0L
        info.label = cursor.getString(cursor.getColumnIndex("label"), "")
        info.labelIndex = cursor.getInt(cursor.getColumnIndex("label_idx"), 0)
        info.miscInfo = cursor.getString(cursor.getColumnIndex("etc_info"), "")

        // If parsing the extras JSON throws IOException, extras keep UserInfo's default and the
        // rest of the row is still returned.
        try {
            val extrasJson = cursor.getString(cursor.getColumnIndex("extra_plain_json"), "")
            info.setExtras(extrasJson.fromJson(UserCompanyExtras::class.java))
        } catch (_: IOException) {
        }

        return info
    }
}
