package unnamed

/** Keeps the users read so far (UserCache) as a saved profile changed them. */
object UserProfileCache {
    fun update(user: Long, team: Long, profileImage: String, birthday: String?, message: String?, mobile: String?,
               phone: String?, userStatus: String?) {
        val cached = UserCache.entries[user]?.takeIf { it.teamId == team } ?: return
        cached.profileImage = profileImage
        birthday?.let { cached.birthday = it }
        message?.let { cached.message = it }
        mobile?.let { cached.mobileNumber = it }
        phone?.let { cached.phoneNumber = it }
        userStatus?.let { cached.userStatus = it }
    }
}
