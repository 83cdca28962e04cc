/*
 * Static helpers that show the soft keyboard for a view, or hide it for a view's window or for an
 * activity's focused view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(Context context, View view) {
        // The input method shows the keyboard only for the focused view, so the view takes focus
        // before the request is made.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of whatever view of the activity has the focus. */
    public static void hideSoftInput(Activity activity) {
        View focused = activity.getCurrentFocus();
        // When nothing is focused, the decor view stands in, because hiding needs only a window
        // token and the decor view carries the activity's.
        hideKeyboard(activity, focused != null ? focused : activity.getWindow().getDecorView());
    }
}
