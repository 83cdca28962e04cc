/*
 * A single shared click listener that ignores every click, including a null view.
 */
package unnamed

import android.view.View

object NoOpClickListener2 : View.OnClickListener {

    override fun onClick(v: View?) {
        // no op
    }
}
