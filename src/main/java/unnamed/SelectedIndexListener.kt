/*
 * Dialog click listener storing the clicked item's position into the shared IntValue.
 */
package unnamed

import android.content.DialogInterface

class SelectedIndexListener(private val item : IntValue) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        item.value = which
    }
}
