/*
 * Handles connectivity changes, but only on devices below API 24. accept checks for a connected
 * network and compares against the previous state kept in the shared companion field
 * lastConnectivity. On a reconnect after a disconnect, it may post an organization update and
 * restart the event service. It then checks the server, clears session data unless the store-dev
 * flag is set, and posts a PostEvent with code 0. While connected it sends both heartbeat
 * broadcasts. With no connected network it stops the event receive service instead.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.data.model.EventInfo
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer

class ConnectivityReceiver : Consumer<ConnectivityState> {
    /**
     * Read from the application instance on every access, not cached.
     */
    val context: Context
        get() = TeamUPApplication.instance.appContext

    /**
     * On devices below API 24, restores the session when a network comes back after a
     * disconnect and sends heartbeat broadcasts, or stops the event service when no
     * network is connected.
     *
     * @param state cannot be null.
     */
    override fun accept(state: ConnectivityState) {
        val networkState = state
        if (
            Build.VERSION.SDK_INT < 24
        ) {
            if (hasConnectedNetwork()) {
                // This is null on the first call, so the reconnect steps run only after a
                // DISCONNECTED state has been recorded.
                val lastState = lastConnectivity?.state
                if (lastState == NetworkInfo.State.DISCONNECTED) {
                    if (
                        TeamUPApplication.updateRequired
                    ) {
                        // Throws if no EventHub instance exists yet.
                        val eventHub = EventHub.instance ?: throw NullPointerException()
                        val up = EventInfo()
                        up.type = "organization.update"
                        eventHub.eventRelay.accept(up)
                        TeamUPApplication.instance.startEventReceiveService()
                    }
                    TeamUPApplication.instance.checkServer()
                    if (!FeatureFlags.isStoreDev()) {
                        TeamUPApplication.instance.clearSessionData()
                    }
                    val dispatcher = EventBus.getDefault()
                    val event = PostEvent()
                    event.code = 0
                    dispatcher.post(event)
                }
                context.sendBroadcast(Intent("com.google.android.intent.action.GTALK_HEARTBEAT"))
                context.sendBroadcast(Intent("com.google.android.intent.action.MCS_HEARTBEAT"))
            } else {
                TeamUPApplication.instance.stopEventReceiveService()
            }
            // Recorded only below API 24, so on newer devices lastConnectivity is never updated.
            lastConnectivity = networkState
        }
    }

    /**
     * True when any network of type Wi-Fi, WiMAX or mobile is CONNECTED. False when the
     * connectivity service is missing, the network list is null, or no network matches.
     */
    fun hasConnectedNetwork(): Boolean {
        val systemService = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val validTypes = listOf(
            ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX,
            ConnectivityManager.TYPE_MOBILE
        )

        return systemService.allNetworks?.filterNotNull()
            ?.map { networkId ->
                systemService.getNetworkInfo(networkId)
            }
            ?.filterNotNull()
            ?.any {
                it.run {
                    validTypes.contains(type) && state == NetworkInfo.State.CONNECTED
                }
            } ?: false
    }

    companion object {
        @JvmField
        val instance = ConnectivityReceiver()
        /**
         * Shared by all instances; holds the state passed to the previous accept call.
         */
        var lastConnectivity: ConnectivityState? = null
    }
}
