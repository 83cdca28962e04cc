/*
 * Orders users by userId and breaks ties by organizationId. The flag chooses ascending or
 * descending order, and a null user or id counts as 0.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo

class UserIdComparator(
    private val ascending: Boolean
) :
    Comparator<UserInfo> {

    override fun compare(p0: UserInfo?, p1: UserInfo?): Int {
        // Descending order swaps the operands instead of negating the result, so ids 3 and 8 give
        // a negative result when ascending and a positive one when descending.
        val result = if (ascending)
            (p0?.userId ?: 0).compareTo(p1?.userId ?: 0)
        else
            (p1?.userId ?: 0).compareTo(p0?.userId ?: 0)

        // For equal userIds the organizationId decides, with the same direction: with
        // organizations 2 and 7, ascending puts the first user ahead.
        if (result == 0) {
            return if (ascending)
                (p0?.organizationId ?: 0).compareTo(p1?.organizationId ?: 0)
            else
                (p1?.organizationId ?: 0).compareTo(p0?.organizationId ?: 0)
        }

        // The comparison result is already an Int here.
        return result
    }
}
