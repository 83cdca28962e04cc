/*
 * Adapts a Kotlin function into a View.OnClickListener by passing each clicked view to it.
 */
package unnamed

import android.view.View

class ViewClickListener(private val callback: (view: View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback.invoke(view)
    }
}
