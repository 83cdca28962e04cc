/*
 * Long-click listener that delegates to action, whose Boolean result tells Android whether the
 * event was consumed.
 */
package unnamed

import android.view.View

class PredicateLongClickListener(val action: (View) -> Boolean) : View.OnLongClickListener
{
    override fun onLongClick(v: View): Boolean
    {
        return this.action(v)
    }
}
