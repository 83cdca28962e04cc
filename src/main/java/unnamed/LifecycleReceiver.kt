package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A local broadcast receiver that runs the given work on each broadcast it is registered for.
 */
class LifecycleReceiver(private val onReceive: Runnable) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) = onReceive.run()
}
