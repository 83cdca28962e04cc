/*
 * Long-click handler for a user profile screen. Depending on kind, it reads the text of one
 * contact TextView from the activity and passes it, with a matching dialog string, to
 * UserProfileActivity.showCopyDialog, whose boolean becomes the long-click result.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.profile.UserProfileActivity;

public final class ProfileCopyLongClickListener implements View.OnLongClickListener {
    // 0: mobile, 1: e-mail, 2: phone
    public final int kind;
    public final Object target;

    @Override
    public final boolean onLongClick(View view) {
        // target must be a UserProfileActivity, or the cast fails; a kind outside 0 to 2 throws a
        // NullPointerException.
        switch (this.kind) {
            case 0:
                return UserProfileActivity.showCopyDialog((UserProfileActivity) this.target, ((TextView) ((UserProfileActivity) this.target).findCachedViewById(R.id.profile_mobile)).getText().toString(), R.string.dialog_copy_phone);
            case 1:
                return UserProfileActivity.showCopyDialog((UserProfileActivity) this.target, ((TextView) ((UserProfileActivity) this.target).findCachedViewById(R.id.profile_email)).getText().toString(), R.string.dialog_copy_email);
            case 2:
                return UserProfileActivity.showCopyDialog((UserProfileActivity) this.target, ((TextView) ((UserProfileActivity) this.target).findCachedViewById(R.id.profile_phone)).getText().toString(), R.string.dialog_copy_tel);
            default:
                throw null;
        }
    }

    public ProfileCopyLongClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
