/*
 * Holds the four PIN dot images of the password screen, the digits entered so far, and a callback
 * taking an Int.
 */
package unnamed

import android.widget.ImageView
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.setting.lock.InsertPasswordActivity

class PinCodeView(activity: InsertPasswordActivity, @JvmField val onFilledUp: (Int) -> Unit) {
    @JvmField val dotImages = listOf<ImageView>(
        activity.findViewById(R.id.insert_pwd_1),
        activity.findViewById(R.id.insert_pwd_2),
        activity.findViewById(R.id.insert_pwd_3),
        activity.findViewById(R.id.insert_pwd_4)
    )
    @JvmField val enteredDigits = ArrayList<Int>()


    /**
     * Resets every dot to the off image and empties enteredDigits, so the visible dots and the
     * stored digits stay in step.
     */
    fun clear() {
        dotImages.forEach {
            it.setImageResource(R.drawable.ic_pw_off)
        }
        enteredDigits.clear()
    }
}
