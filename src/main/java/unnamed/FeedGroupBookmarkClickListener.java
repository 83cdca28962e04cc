/*
 * Click listener that keeps an activity as an untyped host and picks its behaviour by kind. Kind 1
 * dismisses the folder dialog. Kind 0 reads a folder name from the clicked view's tag and
 * validates it in a fixed order: empty, then duplicate against the current folder, then
 * isValidName. The first failing check shows its message and stops. A name that passes is applied,
 * and the dialog is closed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.feedgroup.bookmark.FeedGroupBookmarkEditActivity;

public final class FeedGroupBookmarkClickListener implements View.OnClickListener {
    public final int kind;

    public final Object host;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {

            case 1:
                Dialog dialog = ((FeedGroupBookmarkEditActivity) this.host).getFolderDialog();
                if (dialog != null) dialog.dismiss();
                return;

            case 0:
                Intrinsics.checkNotNullExpressionValue(view, "v");

                var listener = ((FeedGroupBookmarkEditActivity) host);
                var folderName = FeedGroupBookmarkEditActivity.folderNameFromTag(listener, view.getTag());

                // Example: a tag yielding an empty name stops here with the empty-name message,
                // and the later checks never run.
                if (folderName.length() == 0) {
                    var builder = new AlertDialogBuilder(listener);
                    builder.setMessage(R.string.toast_empty_folder_name);
                    builder.show();
                    return;
                }

                if (FeedGroupBookmarkEditActivity.isDuplicateName(listener, listener.getCurrentFolder(), folderName)) {

                    var builder = new AlertDialogBuilder(listener);
                    builder.setMessage(R.string.toast_duplicated_folder_name);
                    builder.show();
                    return;
                }

                // Only a name passing isValidName is applied; in kind 0 the folder dialog is
                // dismissed on this path alone.
                if (FeedGroupBookmarkEditActivity.isValidName(listener, folderName)) {
                    listener.applyFolderName(listener.getCurrentFolder(), folderName);
                    var dialogCreate = listener.getFolderDialog();
                    if (dialogCreate != null) dialogCreate.dismiss();
                    return;

                }

                var builderOverwrite = new AlertDialogBuilder(listener);

                builderOverwrite.message = listener.getString(R.string.toast_invalid_bookmark_name);
                builderOverwrite.show();
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    /**
     * kind selects the onClick branch; both branches cast host to FeedGroupBookmarkEditActivity,
     * so it must be one.
     */
    public FeedGroupBookmarkClickListener(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }
}
