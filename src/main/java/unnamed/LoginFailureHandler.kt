/*
 * On any error, replaces the splash loading text with the login-failure string. requireView throws
 * if the fragment has no view.
 */
package unnamed

import android.widget.TextView
import com.peltavex.teamup.rnc.R
import io.reactivex.functions.Consumer

class LoginFailureHandler(val fragment: UpdateTaskFragment): Consumer<Any>  {

    override fun accept(error: Any) {
        val splashText = fragment.requireView()
            .findViewById<TextView>(R.id.splashLoadingText)
        splashText.text = fragment.getString(R.string.login_fail)
    }
}
