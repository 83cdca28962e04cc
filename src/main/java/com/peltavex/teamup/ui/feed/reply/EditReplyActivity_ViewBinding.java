/*
 * Binds the reply-editing screen's views from the inflated layout into fields of EditReplyActivity
 * and attaches its four click handlers. The keyboard button shows or hides the soft keyboard for
 * contentEdit, swaps its own icon and flips the activity's keyboardOpen flag. The photo, video and
 * file buttons do not start their pickers directly. Each passes its request method to
 * confirmUseCaseWarning as a callback. All views are looked up with the required-view helpers, so
 * a missing id or wrong widget type fails at bind time instead of leaving a null field.
 */
package com.peltavex.teamup.ui.feed.reply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.KeyboardUtils;
import butterknife.internal.Utils;

public class EditReplyActivity_ViewBinding implements Unbinder {
    public EditReplyActivity_ViewBinding(EditReplyActivity target, View source) {
        target.attachBaseLayout = Utils.findRequiredView(source, R.id.edit_reply_attach_menu, "field 'attachBaseLayout'");
        target.vAttachImageToggleBg = Utils.findRequiredViewAsType(source, R.id.edit_reply_attach_image_bg, "field \'vAttachImageToggleBg\'", ImageView.class);
        target.vAttachFileToggleBg = Utils.findRequiredViewAsType(source, R.id.edit_reply_attach_file_bg, "field \'vAttachFileToggleBg\'", ImageView.class);
        target.vAttachVideoToggleBg = Utils.findRequiredViewAsType(source, R.id.edit_reply_attach_movie_bg, "field \'vAttachVideoToggleBg\'", ImageView.class);
        target.fileContainer = Utils.findRequiredViewAsType(source, R.id.edit_reply_file_container, "field \'fileContainer\'", LinearLayout.class);
        // The same view is both checked as the keyboard button and given the click handler, so the
        // lookup happens once and its description names both uses.
        View view = Utils.findRequiredView(source, R.id.edit_reply_keyboard_btn, "field \'keyboardBtn\' and method \'onClickKeyboardBtn\'");
        // Only verifies that the button is an ImageView; the result is discarded, and the handler
        // below gets the view again as its click parameter.
        Utils.castView(view, R.id.edit_reply_keyboard_btn, "field \'keyboardBtn\'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {    // onClickKeyboardBtn
            @Override
            public void doClick(View btn) {
                EditReplyActivity activity = target;
                // The clicked view is cast again so the icon can be changed on the same ImageView
                // that was tapped.
                ImageView onClickKeyboardBtn = Utils.castParam(btn, "doClick", 0, "onClickKeyboardBtn", 0, ImageView.class);
                // keyboardOpen is the only record of keyboard state here, so each tap flips it: a
                // tap with the flag true hides the keyboard and sets btn_keyboard_hide, and the
                // next tap shows it and sets btn_keyboard_view.
                if(activity.keyboardOpen) {
                    KeyboardUtils.hideKeyboard(activity, activity.contentEdit);
                    onClickKeyboardBtn.setImageResource(R.drawable.btn_keyboard_hide);
                    activity.keyboardOpen = false;
                }
                else {
                    KeyboardUtils.showKeyboard(activity, activity.contentEdit);
                    onClickKeyboardBtn.setImageResource(R.drawable.btn_keyboard_view);
                    activity.keyboardOpen = true;
                }
            }
        });
        Utils.findRequiredView(source, R.id.edit_reply_attach_image_btn, "method \'onSendPhotoClicked\'").setOnClickListener(new DebouncingOnClickListener() {    // onSendPhotoClicked
            @Override
            public void doClick(View clicked) {
                EditReplyActivity activity = target;
                // The picker request is wrapped in a lambda and handed to confirmUseCaseWarning;
                // the video and file buttons below follow the same pattern.
                activity.confirmUseCaseWarning(() -> activity.requestImageSource());

            }
        });
        Utils.findRequiredView(source, R.id.edit_reply_attach_movie_btn, "method \'onSendVideoClicked\'").setOnClickListener(new DebouncingOnClickListener() {    // onSendVideoClicked
            @Override
            public void doClick(View clicked) {
                EditReplyActivity activity = target;
                activity.confirmUseCaseWarning(() -> activity.requestVideoPick());

            }
        });
        Utils.findRequiredView(source, R.id.edit_reply_attach_file_btn, "method \'onClickFile\'").setOnClickListener(new DebouncingOnClickListener() {    // onClickFile
            @Override
            public void doClick(View clicked) {
                EditReplyActivity activity = target;
                activity.confirmUseCaseWarning(() -> activity.requestAttachSource());

            }
        });
    }

    @Override
    public void unbind() {
    }
}
