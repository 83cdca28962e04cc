/*
 * Click listener that runs the given Runnable and ignores the clicked view.
 */
package unnamed

import android.view.View

class RunnableClickListener(val runnable: Runnable) : View.OnClickListener {
    override fun onClick(v: View?) {
        runnable.run()
    }
}
