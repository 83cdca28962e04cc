/*
 * Orders UserInfo entries with keyword-based comparisons from KeywordComparator, moving to the
 * next field only when the previous one ties.
 */
package unnamed

import unnamed.SearchSortComparators.KeywordComparator
import com.peltavex.teamup.data.model.UserInfo

internal class MemberComparator(isAscending: Boolean, keyword: String) : KeywordComparator<Any?>(isAscending, keyword) {
    override fun compare (firstObj: Any?, secondObj: Any?): Int {
        val med1 = firstObj as UserInfo?
        val med2 = secondObj as UserInfo?

        var comp = 0
        // Null entries sort before non-null ones, and two nulls tie.
        if (med1 == null && med2 == null) {
            comp = 0
        } else if (med1 == null) {
            comp = -1
        } else if (med2 == null) {
            comp = 1
        } else {
            // comp is still 0 at this point, so the name comparison always runs first for non-null
            // pairs.
            if (comp == 0) {
                comp = this.compareIndex(med1.name.orEmpty(), med2.name.orEmpty())
            }
            if (comp == 0) {
                // Dashes are stripped before matching, so a keyword with no dashes can match a
                // formatted number. Missing values become empty strings.
                comp = this.compareContains(med1.mobileNumber?.replace("-", "").orEmpty(), med2.mobileNumber?.replace("-", "").orEmpty())
            }
            if (comp == 0) {
                comp = this.compareContains(med1.phoneNumber?.replace("-", "").orEmpty(), med2.phoneNumber?.replace("-", "").orEmpty())
            }
            if (comp == 0) {
                comp = this.compareContains(med1.message.orEmpty(), med2.message.orEmpty())
            }
            if (comp == 0) {
                comp = this.compareContains(med1.email.orEmpty(), med2.email.orEmpty())
            }
            if (comp == 0) {
                // The final tie-breaker compares job type and position joined by TextPathUtils,
                // whose output depends on that object's flags.
                comp = this.compareIndex(TextPathUtils.joinPath(med1.jobType, med1.jobPosition), TextPathUtils.joinPath(med2.jobType, med2.jobPosition))
            }
        }

        return comp
    }

}
