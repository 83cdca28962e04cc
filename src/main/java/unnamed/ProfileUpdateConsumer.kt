/*
 * Applies a profile update response to local storage. Inside a transaction it writes the new
 * profile image and every given field to the UserInfo row for this user and team, then updates the
 * profile cache and the cached simple user entry. A field passed as null is left out of the
 * update, so its stored value stays unchanged. A null image, however, is written as an empty
 * string.
 */
package unnamed

import android.content.ContentValues
import com.peltavex.teamup.api.retrofit.response.UserTeamProfileUpdate
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Consumer
import net.sqlcipher.SQLException

class ProfileUpdateConsumer<T>(
    private val repository: TeamUserRepository,
    private val teamIndex: Long,
    private val userIndex: Long,
    private val birthday: String?,
    private val message: String?,
    private val mobile: String?,
    private val phone: String?,
    private val userStatus: String?
) : Consumer<T> {

    override fun accept(t: T) {
        val newProfileImage = (t as UserTeamProfileUpdate).profileImage
        val dbHandler = repository.database
        val team = teamIndex
        val user = userIndex
        // A null image from the response is stored as an empty string, which clears any earlier
        // image.
        val profileImage = newProfileImage ?: ""
        val birthday = birthday
        val message = message
        val mobile = mobile
        val phone = phone
        val userStatus = userStatus

        // The transaction ends in finally. If setTransactionSuccessful below is not reached, the
        // update is rolled back.
        dbHandler.db.beginTransaction()
        try {
            val v = ContentValues()
            v.put("profile_image", profileImage)
            birthday?.also { v.put("birthday", birthday) }
            message?.also { v.put("message", message) }
            mobile?.also { v.put("mobile", mobile) }
            phone?.also { v.put("phone", phone) }
            userStatus?.also { v.put("user_status", userStatus) }

            // Only the row that matches both the user and the team index changes. If no row
            // matches, nothing is written and no error is raised.
            dbHandler.db.update(
                "UserInfo",
                v,
                "idx = ? AND team_index = ?",
                arrayOf(user.toString(), team.toString())
            )

            dbHandler.db.setTransactionSuccessful()

            // This runs after the transaction is marked successful but before endTransaction
            // commits it in finally.
            UserProfileCache.update(user, team, profileImage, birthday, message, mobile, phone, userStatus)
        } catch (e: SQLException) {
            // Errors are printed and rethrown, so the stream sees the failure.
            e.printStackTrace()
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            dbHandler.db.endTransaction()
        }

        // The simple user cache changes only after the database update succeeded, and only for an entry that
        // already exists.
        repository.simpleUserDataSource.userInfoCache[teamIndex]?.get(userIndex)?.also {
            // The copy changes only profileImage and keeps the other cached fields as they were.
            repository.simpleUserDataSource.userInfoCache[teamIndex]!![userIndex] =
                it.copy(
                    profileImage = newProfileImage ?: ""
                )
        }
    }
}
