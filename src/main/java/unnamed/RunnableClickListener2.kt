package unnamed

import android.view.View

class RunnableClickListener2(val action:Runnable):View.OnClickListener {

    /**
     * The clicked view is ignored; every click runs the same action.
     */
    override fun onClick(v: View?) {
        action.run()
    }
}
