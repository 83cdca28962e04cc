/*
 * Handles a tap on one option of a note style popup. It tells the bottom bar's listener the
 * choice, stores it in the bar's style state, toggles that popup's visibility and redraws the
 * style views.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.note.post.NotePostActivity;

/**
 * Click handler for note text-style popups. kind 0 applies a TextSize and kind 1 a NoteColor.
 * presenter must be a NotePostBottomBar and activity a NotePostActivity.
 */
public final class NotePostPopupClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and stays fixed for the life of the listener.
     */
    public final int kind;
    public final Object activity;
    public final Object option;
    public final Object presenter;

    /**
     * Arguments are taken in the order option, activity, presenter, which differs from the field
     * order.
     */
    public NotePostPopupClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.option = obj;
        this.activity = obj2;
        this.presenter = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        // The listener is notified before the style state is checked, so a null state still
        // reaches onTextSizeSelected before the NullPointerException below.
        if (i == 0) {
            ((NotePostBottomBar) this.presenter).getBottomListener().onTextSizeSelected((TextSize) this.option);
            PostStyleState textStyle = ((NotePostBottomBar) this.presenter).getStyleState();
            TextSize textSize = (TextSize) this.option;
            if (textStyle != null) {
                // Throws if option is null, before the style state changes.
                Intrinsics.checkNotNullParameter(textSize, "<set-?>");
                textStyle.setFontSize(textSize);
                NotePostBottomBar notePostBottomBar = (NotePostBottomBar) this.presenter;
                LinearLayout postTextSizePopup = (LinearLayout) ((NotePostActivity) this.activity).findCachedView(R.id.postTextSizePopup);
                Intrinsics.checkNotNullExpressionValue(postTextSizePopup, "postTextSizePopup");
                // Passes the text size popup from the activity's view cache to toggleVisibility.
                notePostBottomBar.toggleVisibility(postTextSizePopup);
                ((NotePostBottomBar) this.presenter).updateStyleViews(true);
                return;
            }
            // Reached only when getStyleState returned null.
            throw null;
        } else if (i == 1) {
            ((NotePostBottomBar) this.presenter).getBottomListener().onTextColorSelected((NoteColor) this.option);
            PostStyleState textStyle2 = ((NotePostBottomBar) this.presenter).getStyleState();
            NoteColor noteColor = (NoteColor) this.option;
            // Same order as the size branch: the color listener has already run when a null style
            // state throws below.
            if (textStyle2 != null) {
                Intrinsics.checkNotNullParameter(noteColor, "<set-?>");
                textStyle2.setFontColor(noteColor);
                NotePostBottomBar notePostBottomBar2 = (NotePostBottomBar) this.presenter;
                HorizontalScrollView postTextColorPopup = (HorizontalScrollView) ((NotePostActivity) this.activity).findCachedView(R.id.postTextColorPopup);
                Intrinsics.checkNotNullExpressionValue(postTextColorPopup, "postTextColorPopup");
                notePostBottomBar2.toggleVisibility(postTextColorPopup);
                ((NotePostBottomBar) this.presenter).updateStyleViews(true);
                return;
            }
            throw null;
        } else {
            // Any other kind throws a NullPointerException.
            throw null;
        }
    }
}
