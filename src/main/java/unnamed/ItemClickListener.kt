package unnamed

import android.view.View

class ItemClickListener(text: CharSequence,private val once: ZTask,
    private val l:Function1<ZTask,Unit>
) : View.OnClickListener{
    /**
     * Ignores the clicked view and always passes the stored task to the callback.
     */
    override fun onClick(binding: View) {
        l(once)
    }
}
