/*
 * Adapts an optional lambda to a click listener; a null callback makes clicks do nothing.
 */
package unnamed

import android.view.View

class ClickCallbackAdapter(private val callback: (() -> Unit)?) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback?.invoke()
    }
}
