package com.peltavex.teamup.data.model

/**
 * The few user fields that lists, chats, feeds and notes show. placeholder is true for an
 * "unknown user" made up locally when the user could not be found.
 * The other names (userIndex, seq, teamUserId; imageUrl, profileImageUrl, profile) are the names
 * the callers read the same values under.
 */
data class SimpleUserInfo(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val profileImage: String,
    @JvmField val rank: Long,
    @JvmField val position: Long,
    @JvmField val department: String,
    @JvmField val email: String,
    @JvmField val joinDate: String,
    @JvmField val birthDate: String,
    @JvmField val img: String,
    @JvmField val cover: String,
    @JvmField val placeholder: Boolean
) {
    @JvmField val userIndex: Long = id
    @JvmField val seq: Long = id
    @JvmField val teamUserId: Long = id
    @JvmField val imageUrl: String = profileImage
    @JvmField val profileImageUrl: String = profileImage
    @JvmField val profile: String = profileImage
    @JvmField val departmentName: String = department
    @JvmField val index: Long = id
    @JvmField val userId: Long = id
    /** The user's department: the users table keeps its id under rank. */
    @JvmField val departmentId: Long = rank

    /** Profile fields that selection lists copy back into a UserInfo; empty until set. */
    @JvmField var organizationId: Long? = 0L
    @JvmField var jobPosition: String? = null
    @JvmField var jobType: String? = null
    @JvmField var status: String = ""
    @JvmField var message: String = ""
    @JvmField var userStatus: String? = null
    /** The numbers and account that UserInfoMapper copies back into a UserInfo; empty until set. */
    @JvmField var phoneNumber: String = ""
    @JvmField var mobileNumber: String = ""
    @JvmField var account: String = ""
    /** The label that tag lists show beside the member name; empty until set. */
    @JvmField var title: String = ""

    /** The department path and position name that people lists join; empty until set. */
    @JvmField var departmentPath: String = ""
    @JvmField var positionName: String = ""
    /** The two parts of the path that tag lists show under the name: department, then position. */
    val pathPrefix: String get() = department
    val pathSuffix: String get() = positionName

    /** A user that was found, not a placeholder. */
    val ready: Boolean
        get() = !placeholder

    fun getProfileImageListValue(): String = profileImage

    companion object {
        @JvmStatic
        fun from(user: UserInfo): SimpleUserInfo = SimpleUserInfo(
            user.userId, user.name ?: "", user.getProfileImage() ?: "", user.rank, 0L,
            user.department?.name ?: "", user.email ?: "", "", user.birthday ?: "",
            user.profileImage ?: "", "", user.placeholder
        )
    }
}
