/*
 * Keeps the attachment panel's height and visibility in step with the soft keyboard, the screen
 * orientation and the attachment state. Each setter stores its part of the state and calls
 * updateHeight, which asks the subclass's getBottomHeight and writes the result to the panel. init
 * must run once the abstract views exist, since it reads the orientation, wires the keyboard
 * button and sets the first height.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

/**
 * The input bar under a post or reply editor: the keyboard button switches between the soft
 * keyboard and the attachment panel (fileLayout), whose height follows getBottomHeight.
 */
abstract class PostInputBase(val baseActivity: Activity) {

    enum class KeyboardState { SHOWN, HIDDEN }

    enum class FileState { ATTACHED, NONE }

    enum class ScreenState { PORTRAIT, LANDSCAPE }

    abstract val fileLayout: View
    abstract val keyboardButton: ImageView
    abstract val inputView: EditText

    /**
     * The panel height for the given states; 0 hides the panel.
     */
    abstract fun getBottomHeight(keyboardState: KeyboardState, fileState: FileState, screen: ScreenState, hasAttachments: Boolean): Int

    /**
     * The last height the soft keyboard took; the panel takes its place while it is shown.
     */
    var keyboardHeight = 0
    val shownHeight: Int get() = keyboardHeight
    /**
     * WRAP_CONTENT is -2, not 0, so a getBottomHeight that returns it keeps the panel visible and
     * sized to its content.
     */
    val attachedHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    var barKeyboardState = KeyboardState.HIDDEN
    var barFileState = FileState.NONE
    var barScreenState = ScreenState.PORTRAIT
    var attached = false

    fun init() {
        barScreenState = screenOf(baseActivity.resources.configuration)
        keyboardButton.setOnClickListener {
            val imm = baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // While the keyboard is up, a tap hides it and opens the attachment panel in its
            // place; otherwise the tap focuses the input and asks for the keyboard.
            if (barKeyboardState == KeyboardState.SHOWN) {
                imm.hideSoftInputFromWindow(inputView.windowToken, 0)
                showAttachments(true)
            } else {
                inputView.requestFocus()
                imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        updateHeight()
    }

    fun onKeyboardHeightChanged(height: Int) {
        // A height of 0 means the keyboard closed; keyboardHeight keeps the last positive height,
        // so after 700 and then 0 it stays 700 for the panel to reuse.
        barKeyboardState = if (height > 0) KeyboardState.SHOWN else KeyboardState.HIDDEN
        if (height > 0) keyboardHeight = height
        keyboardButton.isSelected = barKeyboardState == KeyboardState.SHOWN
        updateHeight()
    }

    fun onConfigurationChanged(config: Configuration) {
        barScreenState = screenOf(config)
        updateHeight()
    }

    fun showAttachments(show: Boolean) {
        barFileState = if (show) FileState.ATTACHED else FileState.NONE
        updateHeight()
    }

    fun setHasAttachments(has: Boolean) {
        attached = has
        updateHeight()
    }

    fun updateHeight() {
        val height = getBottomHeight(barKeyboardState, barFileState, barScreenState, attached)
        // If the panel has no layout params yet, only the visibility below changes.
        fileLayout.layoutParams?.let {
            it.height = height
            fileLayout.layoutParams = it
        }
        fileLayout.visibility = if (height == 0) View.GONE else View.VISIBLE
    }

    private fun screenOf(config: Configuration) =
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) ScreenState.LANDSCAPE else ScreenState.PORTRAIT
}
