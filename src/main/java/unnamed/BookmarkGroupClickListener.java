/*
 * Handles two buttons of the bookmark folder picker's new-group dialog, chosen by kind: kind 1
 * closes the dialog, and kind 0 validates the name held in the clicked view's tag and creates the
 * folder. Validation runs in order: empty name, a name already used in the current folder,
 * forbidden characters; the first failure shows an alert and stops. On success a folder node is
 * added to the activity's folders map and to the current folder's children, the list is redrawn
 * and the dialog closed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.bookmark.BookmarkPathFinderActivity;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

public final class BookmarkGroupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * kind picks the behaviour in onClick and target must be the BookmarkPathFinderActivity; any
     * kind other than 0 or 1 makes onClick throw.
     */
    public BookmarkGroupClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        boolean leaf = false;
        int a = this.kind;
        if (a != 0) {
            if (a == 1) {
                Dialog dialog2 = ((BookmarkPathFinderActivity) this.target).groupDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                }
                return;
            }
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(view, "v");
        Object tag = view.getTag();
        String str;
        if (tag != null) {
            // The tag must be a String; surrounding whitespace is trimmed, so a name of only
            // spaces counts as empty.
            str = kotlin.text.StringsKt.trim((String) tag).toString();
            if (str.length() <= 0) {
                str = "";
            }
        } else {
            str = "";
        }
        if (str.length() == 0) {
            leaf = true;
        }
        if (leaf) {
            BookmarkPathFinderActivity bookmarkPathFinderActivity = (BookmarkPathFinderActivity) this.target;
            AlertDialogBuilder alertDialog = new AlertDialogBuilder(bookmarkPathFinderActivity);
            alertDialog.setMessage(R.string.toast_empty_group_name);
            alertDialog.show();
            return;
        }
        BookmarkPathFinderActivity bookmarkPathFinderActivity2 = (BookmarkPathFinderActivity) this.target;
        String str2 = bookmarkPathFinderActivity2.currentPath;
        // The current path must be a key of folders, otherwise this throws a NullPointerException.
        Object obj = bookmarkPathFinderActivity2.folders.get(str2);
        if (obj == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Set<String> keySet = ((FolderNode) obj).getChildren().keySet();
        boolean z = keySet instanceof Collection;
        int i = 0;
        // An empty child set skips the scan. Child keys are full paths, so each one is reduced
        // with getFolderName before it is compared to the typed name.
        if (!z || !keySet.isEmpty()) {
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual(bookmarkPathFinderActivity2.getFolderName(it.next()), str)) {
                    i = 1;
                    break;
                }
            }
        }
        if (i != 0) {
            BookmarkPathFinderActivity bookmarkPathFinderActivity3 = (BookmarkPathFinderActivity) this.target;
            AlertDialogBuilder alertDialog2 = new AlertDialogBuilder(bookmarkPathFinderActivity3);
            alertDialog2.setMessage(R.string.toast_duplicated_group_name);
            alertDialog2.show();
            return;
        }
        BookmarkPathFinderActivity bookmarkPathFinderActivity4 = (BookmarkPathFinderActivity) this.target;
        if (bookmarkPathFinderActivity4 == null) {
            throw null;
        }
        // Rejects names containing a backslash, slash, pipe, double quote or angle bracket; a
        // slash would otherwise add a path level.
        if (Pattern.compile("[\\\\/|\"<>]").matcher(str).find()) {
            BookmarkPathFinderActivity bookmarkPathFinderActivity5 = (BookmarkPathFinderActivity) this.target;
            AlertDialogBuilder alertDialog3 = new AlertDialogBuilder(bookmarkPathFinderActivity5);
            alertDialog3.setMessage(R.string.toast_invalid_bookmark_name);
            alertDialog3.show();
            return;
        }
        BookmarkPathFinderActivity bookmarkPathFinderActivity6 = (BookmarkPathFinderActivity) this.target;
        String str3 = bookmarkPathFinderActivity6.currentPath;
        // Paths end with a slash, so current path a/ and name b give a/b/.
        String sb = str3 + str + "/";
        FolderNode itemNode = new FolderNode(sb, new java.util.ArrayList<>(), new java.util.LinkedHashMap<>());

        bookmarkPathFinderActivity6.folders.put(sb, new FolderNode(sb, new java.util.ArrayList<>(), new java.util.LinkedHashMap<>()));
        Object obj2 = bookmarkPathFinderActivity6.folders.get(str3);
        if (obj2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ((FolderNode) obj2).getChildren().put(sb, itemNode);
        // Redraws the current folder, not the new one, so the new group appears in the list being
        // shown.
        bookmarkPathFinderActivity6.refreshList(str3);
        Dialog dialog = ((BookmarkPathFinderActivity) this.target).groupDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
