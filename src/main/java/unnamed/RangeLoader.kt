/*
 * Callable that fetches the primary user from the repository's database when called, passing
 * startMillis and endMillis.
 */
package unnamed

import com.peltavex.teamup.data.model.UserInfo
import java.util.concurrent.Callable

class RangeLoader(private val provider: TeamUserRepository, private val startMillis: Long, private val endMillis: Long) : Callable<UserInfo> {
    override fun call(): UserInfo = provider.database.getPrimaryUser(startMillis, endMillis)
}
