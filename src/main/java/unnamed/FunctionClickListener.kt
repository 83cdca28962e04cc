/*
 * Adapts a Kotlin function to View.OnClickListener, passing the clicked view along.
 */
package unnamed

import android.view.View

@Suppress("EXPERIMENTAL_OVERRIDE")
class FunctionClickListener(private val listener: (View?) -> Unit) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        listener.invoke(v)
    }
}
