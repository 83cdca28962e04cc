/*
 * Attaches a FeedActivity's reply-area views to its fields and sets their click handlers, finding
 * each view by ID inside the given source view. Every lookup is required, so the source layout
 * must contain each ID used here, or construction fails. The post button calls the activity's
 * reply posting directly. The attach button either opens the attach menu or first asks for
 * agreement, depending on a build flag. The two close buttons each ask for confirmation before the
 * activity cancels the upload or clears the reply target.
 */
package com.peltavex.teamup.ui.feed;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import unnamed.AlertDialogBuilder;
import unnamed.BuildConfig;

public class FeedActivity_ViewBinding implements Unbinder{

    public FeedActivity_ViewBinding(final FeedActivity target, View source) {
        target.replyListView = Utils.findRequiredViewAsType(source, R.id.feed_detail_reply_listview, "field 'replyListView'", ListView.class);
        target.replyInsert = Utils.findRequiredViewAsType(source, R.id.feed_reply_insert_edt, "field 'replyInsert'", EditText.class);
        // One lookup serves both the field and the click listener, so the description string names
        // both uses for the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.feed_reply_postBtn, "field 'replyPost' and method 'onClickPostReply'");
        target.replyPost = Utils.castView(view, R.id.feed_reply_postBtn, "field 'replyPost'", Button.class);
        // The debouncing listener lets a burst of quick taps trigger one post rather than several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPostReply();
            }
        });
        target.userTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_reply_user_tag_RecyclerView, "field 'userTagRecyclerView'", RecyclerView.class);
        target.feedTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_reply_feed_tag_RecyclerView, "field 'feedTagRecyclerView'", RecyclerView.class);
        View attachButton = Utils.findRequiredView(source, R.id.attach_button, "field 'attachButton' and method 'onClickAttachBtn'");
        target.attachButton = attachButton;
        attachButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // With the flag set, the attach action is reached only through the dialog's
                // positive button, which passes the button index to onAttachClick. The negative
                // button has a null listener, so declining only closes the dialog.
                if (BuildConfig.showUseCaseWarning) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(target);
                    dialog.setMessage(R.string.use_case_warning);
                    dialog.setPositiveButton(R.string.agree, which -> target.onAttachClick(which));
                    dialog.setNegativeButton(R.string.disagree, null);
                    dialog.show();
                } else {
                    target.showAttachMenu();
                }
            }
        });
        target.replyUploadFileLayout = Utils.findRequiredViewAsType(source, R.id.feed_reply_upload_file_layout, "field 'replyUploadFileLayout'", LinearLayout.class);
        target.replyUploadFileName = Utils.findRequiredViewAsType(source, R.id.feed_reply_upload_file_name, "field 'replyUploadFileName'", TextView.class);
        target.replyUploadFileIcon = Utils.findRequiredViewAsType(source, R.id.feed_reply_upload_file_icon, "field 'replyUploadFileIcon'", ImageView.class);
        target.replyParentLayout = Utils.findRequiredViewAsType(source, R.id.feed_reply_parent_layout, "field 'replyParentLayout'", RelativeLayout.class);
        target.replyParentUser = Utils.findRequiredViewAsType(source, R.id.feed_reply_parent_user, "field 'replyParentUser'", TextView.class);
        // This close button has no field on the activity, so the reused `view` local is looked up
        // only to attach its listener.
        view = Utils.findRequiredView(source, R.id.feed_reply_upload_file_close, "method 'onClickCancelReplyUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only OK reaches onCancelClick, so a Cancel tap or a dismissal leaves the pending
                // attachment in place.
                AlertDialogBuilder dialog = new AlertDialogBuilder(target);
                dialog.setMessage(R.string.cancel_file_attach);
                dialog.setPositiveButton(android.R.string.ok, which -> target.onCancelClick(which));
                dialog.setNegativeButton(android.R.string.cancel, null);
                dialog.show();
            }
        });
        view = Utils.findRequiredView(source, R.id.feed_reply_parent_close, "method 'onClickParentClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only OK reaches onRemoveReplyParentClick, so the reply keeps its parent unless
                // the user confirms.
                AlertDialogBuilder dialog = new AlertDialogBuilder(target);
                dialog.setMessage(R.string.cancel_reply);
                dialog.setPositiveButton(android.R.string.ok, which -> target.onRemoveReplyParentClick(which));
                dialog.setNegativeButton(android.R.string.cancel, null);
                dialog.show();
            }
        });
    }

    /**
     * This binding object stores no fields, so there is nothing to release here.
     */
    @Override
    public void unbind() {
    }
}
