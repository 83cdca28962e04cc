/*
 * A clickable text span that opens the user profile screen for one user id, with a group id that
 * may be null. It draws without an underline.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.peltavex.teamup.ui.profile.UserProfileActivity;

public class UserProfileSpan extends ClickableSpan {
    public final Context context;
    public final long userId;
    public final Long groupId;

    public UserProfileSpan(final Context context, final long userId, final Long groupId) {
        this.context = context;
        this.userId = userId;
        this.groupId = groupId;
    }

    @Override
    public void onClick(final View view) {
        // groupId is passed through as it is, so null reaches UserProfileActivity unchanged.
        UserProfileActivity.Companion.start(this.context, this.userId, this.groupId);
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        // super is not called, so ClickableSpan's default link colour and underline are not
        // applied. The text keeps its paint colour, with the underline off.
        ds.setUnderlineText(false);
    }
}
