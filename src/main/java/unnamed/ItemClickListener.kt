/*
 * On each click, passes the value given at construction to the callback.
 */
package unnamed

import android.view.View

class ItemClickListener<T>(text: CharSequence,private val once: T,
    private val callback:Function1<T,Unit>
) : View.OnClickListener{
    override fun onClick(binding: View) {
        callback(once)
    }
}
