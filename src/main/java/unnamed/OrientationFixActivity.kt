/*
 * Base for activities whose orientation requests are filtered by platform level before they reach
 * the superclass. onCreate adds nothing beyond the inherited behaviour.
 */
package unnamed

import android.os.Build
import android.os.Bundle

abstract class OrientationFixActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Orientation requests are ignored on API 26.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Returning early keeps whatever orientation the activity already has.
            return
        }

        super.setRequestedOrientation(requestedOrientation)
    }
}
