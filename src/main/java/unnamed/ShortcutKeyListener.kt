/*
 * Filters key events for S with Ctrl or Alt held and returns false for every other event so it
 * passes on.
 */
package unnamed

import android.view.KeyEvent
import android.view.View

/**
 * Runs the callback on Ctrl+S or Alt+S.
 */
internal class ShortcutKeyListener(private val callback: () -> Unit) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN is checked; a held key sends repeated down events, so a held Ctrl+S
        // runs the callback again on each repeat.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        val isCtrlPressed = event.isCtrlPressed
        val isSKey = keyCode == KeyEvent.KEYCODE_S
        val isCtrlSPressed = isCtrlPressed && isSKey

        val isAltPressed = event.isAltPressed
        val isAltSPressed = isAltPressed && isSKey

        // Other modifiers are not checked, so Ctrl+Shift+S also matches.
        val isKeyPressed = isCtrlSPressed || isAltSPressed
        if (isKeyPressed) {
            callback()
            return true
        }
        return false
    }
}
