/*
 * Wires ChatActivity to its inflated layout by looking up required views by id and storing them in
 * the activity's fields. It also attaches click handlers for the emoticon preview, the attach
 * button, the navigation items (files, alarm, rename, kick, exit, invite) and the send button, and
 * reads two message margins from dimension resources. All of this happens in the constructor, so
 * the target's fields are filled only once construction finishes. The handlers read the
 * presenter's room state when clicked rather than when bound, so they use the room info current at
 * that moment. Each navigation handler starts another activity, shows a confirmation dialog or
 * sends a repository request through the presenter.
 */
package com.peltavex.teamup.ui.chat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.chat.kick.ChatKickActivity;
import com.peltavex.teamup.ui.chat.rename.ChatRenameActivity;
import com.peltavex.teamup.ui.filecollection.FileCollectionActivity;
import com.peltavex.teamup.ui.select.user.SelectUserActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashSet;

import unnamed.ActivityFinisher;
import unnamed.AlarmSettingConsumer;
import unnamed.AlarmSettingErrorHandler;
import unnamed.AlertDialogBuilder;
import unnamed.BuildConfig;
import unnamed.ChatPresenter;
import unnamed.FeatureFlags;
import unnamed.KeyboardUtils;
import unnamed.SchedulerProvider;
import unnamed.RoomRepository;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.SubscribersKt;

public class ChatActivity_ViewBinding implements Unbinder {

    /**
     * Each required lookup throws an exception naming the quoted field or method if the id is
     * absent from source, so every view listed here must exist in the layout. The same source view
     * also supplies the context for the resource reads at the end.
     */
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.emoticonViewPager = Utils.findRequiredViewAsType(source, R.id.chat_emoticon_pager, "field 'emoticonViewPager'", ViewPager2.class);
        target.emoticonCharacterTabLayout = Utils.findRequiredViewAsType(source, R.id.chat_emoticon_types, "field 'emoticonCharacterTabLayout'", TabLayout.class);
        target.emoticonPreviewImageView = Utils.findRequiredViewAsType(source, R.id.chat_emoticon_preview_image_view, "field 'emoticonPreviewImageView'", ImageView.class);
        // The clear-preview button is looked up once as a plain View so that the same instance can
        // be cast for the field check and also receive the click listener.
        View clearPreviewView = Utils.findRequiredView(source,
                R.id.chat_clear_emoticon_preview_button,
                "field 'closeEmoticonButton', method 'clearEmoticonPreviewClick', and method 'clearEmoticonPreview'");
        ImageButton closeEmoticonButton = Utils.castView(clearPreviewView,
                R.id.chat_clear_emoticon_preview_button, "field 'closeEmoticonButton'", ImageButton.class);

        // Click handlers extend ButterKnife's debouncing listener, which drops rapid repeat clicks
        // until the main thread re-enables clicks.
        clearPreviewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ChatActivity activity = target;
                // The presenter's selected emoticon is cleared as well as the preview view, so the
                // presenter's emoticon state and the screen stay in step.
                activity.chatPresenter.emoticonState.selectedEmoticon = null;
                activity.clearEmoticonPreview();
            }
        });

        target.emoticonButton = Utils.findRequiredViewAsType(source, R.id.chat_emoticon_button, "field 'emoticonButton'", ImageButton.class);
        target.emoticonPreview = Utils.findRequiredView(source, R.id.chat_emoticon_preview_layout, "field 'emoticonPreview'");
        // The bottom layout still goes through a required lookup, so binding fails if it is
        // missing from the layout.
        ViewGroup bottomLayout = Utils.findRequiredViewAsType(source, R.id.chat_main_bottom_layout, "field 'bottomLayout'", ViewGroup.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
        target.replyChatPreview = Utils.findRequiredViewAsType(source, R.id.reply_chat_preview_layout, "field 'replyChatPreview'", ConstraintLayout.class);
        target.replyChatNameTextView = Utils.findRequiredViewAsType(source, R.id.reply_chat_name_text_view, "field 'replyChatNameTextView'", TextView.class);
        target.replyChatContentTextView = Utils.findRequiredViewAsType(source, R.id.reply_chat_content_text_view, "field 'replyChatContentTextView'", TextView.class);
        target.cancelReplyChatButton = Utils.findRequiredViewAsType(source, R.id.cancel_reply_chat, "field 'cancelReplyChatButton'", ImageButton.class);
        target.chatReplyIcon = Utils.findRequiredViewAsType(source, R.id.chat_reply_icon, "field 'chatReplyIcon'", ImageView.class);
        target.backToReplyButton = Utils.findRequiredViewAsType(source, R.id.back_to_reply_message_button, "field 'backToReplyButton'", Button.class);
        // Before any attachment choice is shown, the handler collapses the bottom layout, hides
        // the keyboard and the emoticon container, clears the emoticon preview and resets the
        // emoticon icon, so no other input panel stays open behind the dialog.
        Utils.findRequiredView(source, R.id.chat_main_bottom_attach_button, "method 'toggleAttachMenu'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ChatActivity activity = target;
                activity.bottomController.hideBottomLayout();
                ChatBottomController bottomController = activity.bottomController;
                // The keyboard is hidden using the controller's own activity and edit field, the
                // same pair the controller uses in its panel switching.
                KeyboardUtils.hideKeyboard(bottomController.activity, bottomController.sendEdit);
                activity.bottomController.emoticonContainer.setVisibility(View.GONE);
                activity.clearEmoticonPreview();
                activity.emoticonButton.setImageResource(R.drawable.ic_btn_emoticon_off);
                // When the careUseCase build flag is set, the user must first accept the use-case
                // warning: only the agree button continues to onAttachClick, and disagree just
                // closes the dialog. Without the flag, the attach dialog opens directly.
                if (BuildConfig.careUseCase) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setMessage(R.string.use_case_warning);
                    builder.setPositiveButton(R.string.agree, dialog -> activity.onAttachClick(dialog));
                    builder.setNegativeButton(R.string.disagree, null);
                    builder.show();
                } else {
                    activity.showAttachDialog();
                }
            }
        });
        // Opens the file collection for the current room, passing both the team id and the whole
        // room info read from the presenter at click time.
        Utils.findRequiredView(source, R.id.chat_nav_file_layout, "method 'onClickNavFileLayout'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ChatActivity activity = target;
                RoomInfo roomInfo = activity.chatPresenter.roomState.roomInfo;
                activity.startActivity(FileCollectionActivity.createTeamFileJumpIntent(activity, roomInfo.teamId, roomInfo));
            }
        });
        Utils.findRequiredView(source, R.id.chat_nav_alarm_layout, "method 'onClickNavAlarmLayout'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The presenter's repository, room state and disposables are used directly, so
                // this handler acts on whatever room the presenter holds when the click arrives.
                ChatPresenter presenter = target.chatPresenter;
                RoomRepository roomRepository = presenter.roomRepository;
                RoomInfo roomInfo = presenter.roomState.roomInfo;
                // Requests the opposite of the room's current alert state, so each tap toggles it.
                // The result is delivered through SchedulerProvider.toMainThread.
                Single request = roomRepository.setAlert(roomInfo.teamId, roomInfo.roomId, !roomInfo.isAlertEnabled()).compose(SchedulerProvider.toMainThread);
                // Fails with a NullPointerException that carries the quoted expression text if the
                // composed Single is null.
                Intrinsics.checkNotNullExpressionValue(request, "roomRepository\n         \u2026ToMainThreadSchedulers())");
                AlarmSettingConsumer onSuccess = new AlarmSettingConsumer(presenter);
                // Failures go to AlarmSettingErrorHandler, and successes go to a consumer built
                // around the presenter. The subscription is added to the presenter's disposables
                // so it is disposed together with the presenter's other subscriptions.
                Disposable disposable = SubscribersKt.subscribeBy(request, AlarmSettingErrorHandler.INSTANCE, onSuccess);
                presenter.disposables.add(disposable);
            }
        });

        Utils.findRequiredView(source, R.id.chat_nav_rename_layout, "method 'onClickNavRenameLayout'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ChatActivity activity = target;
                RoomInfo roomInfo = activity.chatPresenter.roomState.roomInfo;
                // The intent is built from the application context, but it is started from the
                // activity, so the rename screen runs in the activity's task.
                Intent intent = new Intent(activity.getApplicationContext(), ChatRenameActivity.class);
                intent.putExtra("RoomInfo", roomInfo);
                // Request code 5 lets the activity tell the rename result apart from other results
                // when it comes back.
                activity.startActivityForResult(intent, 5);
            }
        });
        Utils.findRequiredView(source, R.id.chat_nav_kick, "method 'onClickKickUsers'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ChatActivity activity = target;
                if (activity == null) {
                    throw null;
                } else {
                    ChatKickActivity.ChatKickCompanion companion = ChatKickActivity.Companion;
                    // Only the room id is passed, under the "roomIdx" key, and the kick screen is
                    // started without asking for a result.
                    long roomId = activity.chatPresenter.roomState.roomInfo.roomId;
                    if (companion == null) {
                        throw null;
                    } else {
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intent intent = new Intent(activity, ChatKickActivity.class);
                        intent.putExtra("roomIdx", roomId);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        Utils.findRequiredView(source, R.id.chat_nav_exit, "method 'onClickExit'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ChatPresenter presenter = target.chatPresenter;
                // The confirmation dialog is built on the presenter's view cast to ChatActivity.
                // The presenter's exitType is captured when the dialog is built and reaches
                // onDialogButtonClick only if the user confirms.
                ActivityFinisher finisher = presenter.view;
                int exitType = presenter.exitType;
                ChatActivity activity = (ChatActivity) finisher;
                if (activity != null) {
                    int positiveText;
                    int negativeText;
                    // With the feature flag on, the buttons use the app's own yes and no strings.
                    // Otherwise they use the platform's yes and cancel strings.
                    if (FeatureFlags.INSTANCE.useYesNoLabels()) {
                        positiveText = R.string.dialog_yes;
                        negativeText = R.string.dialog_no;
                    } else {
                        positiveText = android.R.string.yes;
                        negativeText = android.R.string.cancel;
                    }

                    // Builds with isSupportTeam set use the dialog_left_chat title instead of
                    // dialog_exit_chat.
                    int titleText = BuildConfig.isSupportTeam ? R.string.dialog_left_chat : R.string.dialog_exit_chat;

                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setTitle(titleText);
                    builder.setPositiveButton(positiveText, dialog -> activity.onDialogButtonClick(exitType, dialog));
                    // The negative button has no handler, so cancelling just closes the dialog and
                    // nothing is sent to the presenter.
                    builder.setNegativeButton(negativeText, null);
                    builder.show();
                } else {
                    throw null;
                }
            }
        });
        Utils.findRequiredView(source, R.id.chat_nav_invite_layout, "method 'onClickInvite'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ChatActivity activity = target;
                RoomInfo roomInfo = activity.chatPresenter.roomState.roomInfo;
                // The room's current users are copied into a HashSet and passed under
                // "ExcludedUsers". Any duplicates in roomInfo.users collapse into one entry in the
                // set.
                HashSet excludedUsers = new HashSet(roomInfo.users);
                Intent intent = SelectUserActivity.createIntent(activity, 4);
                intent.putExtra("RoomInfo", roomInfo);
                intent.putExtra("ExcludedUsers", excludedUsers);
                // SelectUserActivity.createIntent receives 4, and the result comes back under
                // request code 6, separate from the rename screen's 5.
                activity.startActivityForResult(intent, 6);
            }
        });
        Utils.findRequiredView(source, R.id.chat_main_bottom_send_button, "method 'onClickSendButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Sending is left entirely to the activity.
                target.onClickSendButton();
            }
        });
        // getDimensionPixelSize rounds each dimension to whole pixels and keeps any nonzero size
        // at least one pixel.
        Resources resources = source.getContext().getResources();
        target.topMargin = resources.getDimensionPixelSize(R.dimen.chat_message_top_margin);
        target.bottomMargin = resources.getDimensionPixelSize(R.dimen.chat_message_bottom_margin);
    }

    @Override
    public void unbind() {
    }
}
