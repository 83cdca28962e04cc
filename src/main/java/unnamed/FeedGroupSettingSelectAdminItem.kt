/*
 * Holds one selectable admin candidate's team, user and profile fields, with equality over all
 * seven fields, a matching hash and a readable string form.
 */
package unnamed

class FeedGroupSettingSelectAdminItem (@JvmField val teamIndex: Long, @JvmField val userIndex: Long, @JvmField val memberType: Int, @JvmField val profileImage: String, @JvmField val name: String, @JvmField val positionName: String, @JvmField val departmentName: String) {
    override fun equals (obj: Any?): Boolean {
        if (this === obj)
            return true
        if (obj !is FeedGroupSettingSelectAdminItem)
            return false

        // Two items are equal only when every field matches, so a changed name or profile image
        // makes an item distinct.
        return teamIndex == obj.teamIndex && userIndex == obj.userIndex && memberType == obj.memberType && profileImage == obj.profileImage &&
                name == obj.name && positionName == obj.positionName && departmentName == obj.departmentName
    }

    override fun hashCode (): Int {
        // Fields are folded in declaration order with the multiplier 31, and memberType is added
        // as a plain Int. Since equals compares the same seven fields, equal items always hash
        // alike.
        var result = teamIndex.hashCode()
        result = 31 * result + userIndex.hashCode()
        result = 31 * result + memberType
        result = 31 * result + profileImage.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + positionName.hashCode()
        result = 31 * result + departmentName.hashCode()

        return result
    }

    override fun toString (): String {
        return "FeedGroupSettingSelectAdminItem(teamIndex=${teamIndex}, userIndex=${userIndex}, memberType=${memberType}, profileImage=${profileImage}, name=${name}, positionName=${positionName}, departmentName=${departmentName})"
    }
}
