/*
 * Click handler for the group name edit dialog in BookmarkEditActivity, with behaviour chosen by
 * type: 0 checks the typed name and saves it, 1 closes the dialog without saving.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.bookmark.BookmarkEditActivity;

public final class BookmarkEditClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 and 1 are handled.
     */
    public final int type;
    /**
     * The BookmarkEditActivity acted on, held as Object and cast at each use.
     */
    public final Object target;

    public BookmarkEditClickListener(int paramInt, Object paramObject) {
        this.type = paramInt;
        this.target = paramObject;
    }

    @Override
    public final void onClick(View paramView) {
        switch (this.type){
            // Any type other than 0 or 1 throws a NullPointerException.
            default: throw null;
            // Checks run in order: empty name, duplicate among the activity's groups, then
            // isValidName; a failure shows an alert and leaves the dialog open, and only a name
            // passing all three is saved and the dialog dismissed.
            case 0: Intrinsics.checkNotNullExpressionValue(paramView, "v");
                // The input is looked up by the tag of the clicked view.
                String string = BookmarkEditActivity.getInputText((BookmarkEditActivity) this.target, paramView.getTag());
                if (string.length() != 0) {
                    BookmarkEditActivity editActivity = (BookmarkEditActivity) this.target;
                    if (!BookmarkEditActivity.isDuplicatedName(editActivity, editActivity.groups, string)) {
                        if (BookmarkEditActivity.isValidName((BookmarkEditActivity) this.target, string)) {
                            BookmarkEditActivity activity = (BookmarkEditActivity) this.target;
                            activity.saveGroupName(activity.groups, string);
                            Dialog dialog1 = ((BookmarkEditActivity) this.target).editDialog;
                            if (dialog1 != null) {
                                dialog1.dismiss();
                                return;
                            }
                            return;
                        }
                        // Name is non-empty and unique but rejected by isValidName.
                        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder((BookmarkEditActivity) this.target);
                        dialogBuilder.message = (CharSequence)((BookmarkEditActivity) this.target).getString(R.string.toast_invalid_bookmark_name);
                        dialogBuilder.show();
                        return;
                    }
                    // Name matches an existing group.
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder((BookmarkEditActivity) this.target);
                    dialogBuilder.setMessage(R.string.toast_duplicated_group_name);
                    dialogBuilder.show();
                    return;

                }
                // Reached only when the entered text is empty.
                AlertDialogBuilder dialogBuilder1 = new AlertDialogBuilder((BookmarkEditActivity) this.target);
                dialogBuilder1.setMessage(R.string.toast_empty_group_name);
                dialogBuilder1.show();
                return;
            // Closes the edit dialog if one exists, saving nothing.
            case 1: Dialog dialog = ((BookmarkEditActivity) this.target).editDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }

    }
}
