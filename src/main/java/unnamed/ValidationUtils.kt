/*
 * The whole text must match Android's built-in email address pattern.
 */
package unnamed

import android.util.Patterns

object ValidationUtils {
    @JvmStatic
    fun isValidEmail(email: CharSequence): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
