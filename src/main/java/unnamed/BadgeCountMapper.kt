/*
 * Rx mapping function that casts its input to CmcBadgeCount and returns its count; any other input
 * throws ClassCastException.
 */
package unnamed

import io.reactivex.functions.Function

import com.peltavex.teamup.ui.main.cmc.CmcBadgeCount

object BadgeCountMapper : Function<Any, Any>
{
    override fun apply(badgeCount: Any) = (badgeCount as CmcBadgeCount).count
}
