/*
 * Builds a status name-to-index map for one team from an Rx emission of UserStatus entries and
 * stores it in the owner's cache under teamId.
 */
package unnamed

import android.content.Context
import com.peltavex.teamup.api.retrofit.response.UserStatus
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.rnc.R
import io.reactivex.functions.Consumer

class StatusListConsumer(
        private val owner: CountCache,
        private val teamId: Long
) : Consumer<Any> {

    override fun accept(it: Any) {
        @Suppress("UNCHECKED_CAST")
        val result: MutableList<UserStatus> = it as MutableList<UserStatus>
        // Sorts the emitted list in place, and the map then copies its entries in that order.
        if (result.size > 1) {
            result.sortWith(UserStatusComparator())
        }

        // The map keeps insertion order, so the localized default status comes first with index
        // -1; a later entry with the same name overwrites that value but keeps the first position.
        val statusList = LinkedHashMap<String, Int>()

        // default status

        val context: Context = TeamUPApplication.getLocalizedContext()
        context.getString(
                R.string.profile_status_default).let { defaultName ->
            statusList[defaultName] = -1
        }
        result.forEach { userStatus ->
            statusList[userStatus.name] = userStatus.index
        }

        owner.cache[teamId] = statusList
    }
}
