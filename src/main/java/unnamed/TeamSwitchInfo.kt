/*
 * Value holder for an entry in the team switch list, with equality, hashing and text form built
 * from all four fields.
 */
package unnamed

class TeamSwitchInfo(
    val teamIndex: Long,
    val teamName: String,
    val profileImage: String?,
    val newNewsCount: Int,
) {
    /**
     * Equal only to another TeamSwitchInfo whose four fields all match; a null profileImage
     * matches only another null.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other !is TeamSwitchInfo -> false
            else -> {
                other.teamIndex == teamIndex
                        && other.teamName == teamName
                        && other.profileImage == profileImage
                        && other.newNewsCount == newNewsCount
            }
        }
    }

    override fun hashCode(): Int {
        // Folds the fields with the 31-multiplier scheme so equal objects hash alike; a null image
        // adds 0.
        var result = teamIndex.hashCode()
        result = 31 * result + teamName.hashCode()
        result = 31 * result + (profileImage?.hashCode() ?: 0)
        result = 31 * result + newNewsCount
        return result
    }

    override fun toString(): String {
        return "TeamSwitchInfo(teamIndex=$teamIndex" +
                ", teamName=$teamName" +
                ", profileImage=$profileImage" +
                ", newNewsCount=$newNewsCount)"
    }
}
