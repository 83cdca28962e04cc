package unnamed

import android.widget.Button
import android.widget.EditText

/**
 * Watches the three fields of ChangePasswordDialog: the change button is enabled only while none
 * of them is empty.
 */
class PasswordTextWatcher(
    dialog: ChangePasswordDialog,
    private val currentPassword: EditText,
    private val newPassword: EditText,
    private val confirmPassword: EditText,
    private val changeButton: Button
) : EmptyTextWatcher() {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        changeButton.isEnabled = currentPassword.text.isNotEmpty() &&
            newPassword.text.isNotEmpty() && confirmPassword.text.isNotEmpty()
    }
}
