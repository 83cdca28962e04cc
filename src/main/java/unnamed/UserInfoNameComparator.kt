/*
 * Orders users by the path joined from job type and job position. A null user counts as the empty
 * string, and ascending sets the direction: "a" before "b" ascending, after it descending.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo

class UserInfoNameComparator(private val ascending: Boolean) : Comparator<UserInfo?> {

    override fun compare(first: UserInfo?, second: UserInfo?): Int {
        val part1 = first?.let { TextPathUtils.joinPath(it.jobType, it.jobPosition) } ?: ""
        val part2 = second?.let { TextPathUtils.joinPath(it.jobType, it.jobPosition) } ?: ""
        return if (ascending) {
            part1.compareTo(part2)
        } else {
            part2.compareTo(part1)
        }
    }
}
