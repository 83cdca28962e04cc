/*
 * Hides the soft keyboard for one of two input rows of a VoteDetailActivity. Kind 0 uses the
 * window token of the binding's add-text item view and kind 1 that of the add-date item view. The
 * inputMethod object must be an InputMethodManager, and the activity object must be a
 * VoteDetailActivity whose binding is set. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity;

public final class HideKeyboardRunnable implements Runnable {

    public final int kind;
    public final Object activity;
    public final Object inputMethod;

    public HideKeyboardRunnable(int kind, Object activity, Object inputMethod) {
        this.kind = kind;
        this.activity = activity;
        this.inputMethod = inputMethod;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RelativeLayout addTextItemView = ((VoteDetailActivity) activity).getBinding().addTextItemView;
                ((InputMethodManager) inputMethod).hideSoftInputFromWindow(addTextItemView.getWindowToken(), 0);
                break;
            }
            case 1: {
                RelativeLayout addDateItemView = ((VoteDetailActivity) activity).getBinding().addDateItemView;
                ((InputMethodManager) inputMethod).hideSoftInputFromWindow(addDateItemView.getWindowToken(), 0);
                break;
            }
            default:
                throw null;
        }
    }
}
