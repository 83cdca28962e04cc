/*
 * Adapts a Kotlin function to View.OnClickListener, passing each clicked view straight to that
 * function.
 */
package unnamed

import android.view.View

class ClickListenerAdapter(private val listener: Function1<View, Unit>) : View.OnClickListener {
    override fun onClick(v: View) = listener(v)
}
