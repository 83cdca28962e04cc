package unnamed

import android.view.View

class ClickActionListener(private val action: Function0<*>) : View.OnClickListener {

    /**
     * Runs the action on every click; the clicked view is ignored.
     */
    override fun onClick(view: View?) {
        action.invoke()
    }
}
