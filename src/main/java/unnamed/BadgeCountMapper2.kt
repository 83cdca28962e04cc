/*
 * RxJava mapping function that turns a CmcBadgeCount into its count value, typed as Any.
 */
package unnamed

import com.peltavex.teamup.ui.main.cmc.CmcBadgeCount
import io.reactivex.functions.Function

object BadgeCountMapper2 : Function<CmcBadgeCount, Any> {
    override fun apply(count: CmcBadgeCount): Any {
        return count.count
    }
}
