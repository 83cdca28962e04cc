/*
 * Forwards a click on the profile function view to its FunctionClickListener, choosing the
 * FunctionType from the actionType fixed at construction. Several codes share a type: 0 and 1 send
 * PRIVATE_CHAT, 2 and 3 EDIT_PROFILE, 4 CREATE_NOTE, 5 and 6 VIEW_FEED, and 7 MY_CHAT. The
 * listener field is read on every click, so a listener set later still receives clicks, and a null
 * listener makes the click a no-op.
 */
package unnamed;

import android.view.View;

import com.peltavex.teamup.ui.profile.UserProfileFunctionView;

public final class UserProfileActionClickListener implements View.OnClickListener {
    public final int actionType;
    /**
     * Stored as Object and cast to UserProfileFunctionView on every click, so any other type fails
     * with ClassCastException at click time.
     */
    public final Object view;

    public UserProfileActionClickListener(int actionType, Object view) {
        this.actionType = actionType;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The three types shared by two codes each are read once up front; CREATE_NOTE and MY_CHAT
        // are read from the enum inside their cases.
        UserProfileFunctionView.FunctionType viewFeed = UserProfileFunctionView.FunctionType.VIEW_FEED;
        UserProfileFunctionView.FunctionType editProfile = UserProfileFunctionView.FunctionType.EDIT_PROFILE;
        UserProfileFunctionView.FunctionType privateChat = UserProfileFunctionView.FunctionType.PRIVATE_CHAT;
        switch (actionType) {
            case 0: {
                // Codes 0 and 1 behave identically, so either one triggers the private chat
                // function.
                UserProfileFunctionView.FunctionClickListener listener = ((UserProfileFunctionView) view).functionClickListener;
                if (listener != null) {
                    listener.onFunctionClick(privateChat);
                    return;
                }
                return;
            }
            case 1: {
                UserProfileFunctionView.FunctionClickListener listener = ((UserProfileFunctionView) view).functionClickListener;
                if (listener != null) {
                    listener.onFunctionClick(privateChat);
                    return;
                }
                return;
            }
            case 2: {
                UserProfileFunctionView.FunctionClickListener listener = ((UserProfileFunctionView) view).functionClickListener;
                if (listener != null) {
                    listener.onFunctionClick(editProfile);
                    return;
                }
                return;
            }
            case 3: {
                UserProfileFunctionView.FunctionClickListener listener = ((UserProfileFunctionView) view).functionClickListener;
                if (listener != null) {
                    listener.onFunctionClick(editProfile);
                    return;
                }
                return;
            }
            case 4: {
                // Code 4 is the only code that sends CREATE_NOTE.
                UserProfileFunctionView.FunctionClickListener listener = ((UserProfileFunctionView) view).functionClickListener;
                if (listener != null) {
                    listener.onFunctionClick(UserProfileFunctionView.FunctionType.CREATE_NOTE);
                    return;
                }
                return;
            }
            case 5: {
                UserProfileFunctionView.FunctionClickListener listener = ((UserProfileFunctionView) view).functionClickListener;
                if (listener != null) {
                    listener.onFunctionClick(viewFeed);
                    return;
                }
                return;
            }
            case 6: {
                UserProfileFunctionView.FunctionClickListener listener = ((UserProfileFunctionView) view).functionClickListener;
                if (listener != null) {
                    listener.onFunctionClick(viewFeed);
                    return;
                }
                return;
            }
            case 7: {
                // Code 7 is the only code that sends MY_CHAT.
                UserProfileFunctionView.FunctionClickListener listener = ((UserProfileFunctionView) view).functionClickListener;
                if (listener != null) {
                    listener.onFunctionClick(UserProfileFunctionView.FunctionType.MY_CHAT);
                    return;
                }
                return;
            }
            default:
                // throw null raises NullPointerException, so a code outside 0 to 7 fails only when
                // clicked, not at construction.
                throw null;
        }
    }
}
