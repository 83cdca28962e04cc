/*
 * A shared click listener that does nothing, for places where a listener is required.
 */
package unnamed

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
