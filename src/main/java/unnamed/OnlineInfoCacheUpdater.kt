/*
 * Merges emitted statuses into the shared per-team cache and creates the team's map when it is
 * absent. Entries under an existing user key are overwritten.
 */
package unnamed

import io.reactivex.functions.Consumer

class OnlineInfoCacheUpdater(
    val teamIndex: Long
) : Consumer<OnlineInfoMap> {

    override fun accept(onlineInfoMap: OnlineInfoMap) {
        OnlineStatusRepository.onlineInfoCache
            .getOrPut(teamIndex) { OnlineInfoMap(HashMap()) }
            .map.putAll(onlineInfoMap.map)
    }
}
