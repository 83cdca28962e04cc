/*
 * Supplies empty before- and after-change callbacks so subclasses only implement onTextChanged.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

abstract class EmptyTextWatcher : TextWatcher {
    override fun beforeTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
