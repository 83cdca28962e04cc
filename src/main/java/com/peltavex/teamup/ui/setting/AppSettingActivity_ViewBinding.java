/*
 * Binds the settings screen's layout to an AppSettingActivity. It looks up each view by id, stores
 * most of them in the activity's fields, and attaches a debounced click listener to every
 * clickable row. Toggle rows flip a TeamUpSwitch and save the new value through appSettings or
 * MessageSettings; some of them also update a static flag. Choice rows open a single-choice
 * AlertDialog whose starting row goes into the activity's dialogSelection field, and they hand
 * selection and confirmation back to activity methods. Navigation rows fill an Intent with extras
 * from activity state and start another screen, several of them for a result under a request code.
 */
package com.peltavex.teamup.ui.setting;

import butterknife.internal.Utils;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.select.feedgroup.SelectFeedGroupActivity;
import com.peltavex.teamup.ui.setting.blocknotice.PushSettingActivity;
import com.peltavex.teamup.ui.setting.lock.AppLockSettingActivity;
import com.peltavex.teamup.ui.setting.lock.InsertPasswordActivity;
import com.peltavex.teamup.ui.setting.remind.RemindSettingActivity;
import com.peltavex.teamup.ui.widget.TeamUpSwitch;

import java.util.ArrayList;
import java.util.Locale;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertDialogBuilder;
import unnamed.AppSettings;
import unnamed.ConnectivityReceiver;
import butterknife.internal.DebouncingOnClickListener;
import unnamed.FeatureType;
import unnamed.LanguageSettings;
import unnamed.MessageSettings;
import unnamed.TextPathUtils;
import io.reactivex.disposables.Disposable;

/**
 * All binding happens in the constructor, so it must run after the layout holding these ids is
 * attached under source.
 */
public class AppSettingActivity_ViewBinding implements Unbinder {
    /**
     * Each findRequiredView call fails at once when an id is missing and uses the quoted
     * description in its error, so a layout lacking any of these rows breaks binding at
     * construction. Some listeners read fields such as msgSwitch and jobSwitch that are assigned
     * later in this constructor. That works because clicks can only arrive after construction has
     * finished.
     */
    public AppSettingActivity_ViewBinding(final AppSettingActivity target, View source) {
        // Holds the clickable view found most recently. It is reassigned inside each castView
        // argument, so the following setOnClickListener attaches to that same row.
        View view;
        // castView checks that the group-alert row is a LinearLayout before storing it, and the
        // same view then gets the click listener below.
        target.groupAlert = Utils.castView(view = Utils.findRequiredView(source, R.id.app_setting_group_alert_btn, "field 'groupAlert' and method 'showGroupFeedAlertSetting'"), R.id.app_setting_group_alert_btn, "field 'groupAlert'", LinearLayout.class);
        // DebouncingOnClickListener forwards to doClick and drops clicks that arrive before the
        // previous debounced click has been handled, so a double tap opens one screen or dialog,
        // not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Connectivity is checked before the group picker opens. When offline, only an
                // error dialog is shown and no activity starts.
                if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
                    Intent intent = new Intent(activity.getApplicationContext(), SelectFeedGroupActivity.class);
                    intent.addFlags(268435456);
                    intent.putExtra("hasAnim", false);
                    intent.putExtra("Type", 3);
                    activity.startActivity(intent);
                } else {
                    // The error dialog is shown with a message only; no buttons are set on it.
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setMessage(R.string.network_no_connected_error);
                    builder.show();
                }
            }
        });
        // These switches are only stored here. The separate row listeners bound further down
        // update them on click.
        target.roomHideSwitch = Utils.findRequiredViewAsType(source, R.id.app_setting_hide_room_switch, "field 'roomHideSwitch'", TeamUpSwitch.class);
        target.previewPushSwitch = Utils.findRequiredViewAsType(source, R.id.app_setting_push_preview_switch, "field 'previewPushSwitch'", TeamUpSwitch.class);
        target.msgSwitchContainer = Utils.castView(view = Utils.findRequiredView(source, R.id.app_setting_show_message_btn, "field 'msgSwitchContainer' and method 'onClickShowMessageBtn'"), R.id.app_setting_show_message_btn, "field 'msgSwitchContainer'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // The branch follows the static MessageSettings.showUserMessage, not the switch.
                // For example, true turns the switch off, saves 'show_user_message' as false and
                // sets the flag to false.
                if (MessageSettings.showUserMessage) {
                    TeamUpSwitch msgSwitch = activity.msgSwitch;
                    // Every toggle here sets the switch's checked field and its View selected
                    // state together; setting one without the other would let them disagree.
                    msgSwitch.checked = false;
                    msgSwitch.setSelected(false);
                    // Persists the choice. The static flag updated right after it keeps the
                    // in-memory value in step without rereading storage.
                    MessageSettings.preferences.editor.putBoolean("show_user_message", false).apply();
                    MessageSettings.showUserMessage = false;
                } else {
                    TeamUpSwitch msgSwitch = activity.msgSwitch;
                    msgSwitch.checked = true;
                    msgSwitch.setSelected(true);
                    MessageSettings.preferences.editor.putBoolean("show_user_message", true).apply();
                    MessageSettings.showUserMessage = true;
                }
            }
        });
        target.msgSwitch = Utils.findRequiredViewAsType(source, R.id.app_setting_show_message_switch, "field 'msgSwitch'", TeamUpSwitch.class);
        target.jobSwitchContainer = Utils.castView(view = Utils.findRequiredView(source, R.id.app_setting_show_job_btn, "field 'jobSwitchContainer' and method 'onClickShowJobBtn'"), R.id.app_setting_show_job_btn, "field 'jobSwitchContainer'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // TextPathUtils.prefixEnabled serves as the current state of the 'ShowJob'
                // setting. Both branches write the flag and the key together, so they stay equal
                // as long as only this handler changes them.
                if (TextPathUtils.prefixEnabled) {
                    TeamUpSwitch jobSwitch = activity.jobSwitch;
                    jobSwitch.checked = false;
                    jobSwitch.setSelected(false);
                    activity.appSettings.editor.putBoolean("ShowJob", false).apply();
                    TextPathUtils.prefixEnabled = false;
                } else {
                    TeamUpSwitch jobSwitch = activity.jobSwitch;
                    jobSwitch.checked = true;
                    jobSwitch.setSelected(true);
                    activity.appSettings.editor.putBoolean("ShowJob", true).apply();
                    TextPathUtils.prefixEnabled = true;
                }
            }
        });
        target.jobSwitch = Utils.findRequiredViewAsType(source, R.id.app_setting_show_job_switch, "field 'jobSwitch'", TeamUpSwitch.class);
        target.rankSwitch = Utils.findRequiredViewAsType(source, R.id.app_setting_show_rank_switch, "field 'rankSwitch'", TeamUpSwitch.class);
        target.userBookmarkSwitch = Utils.findRequiredViewAsType(source, R.id.app_setting_show_user_bookmark_switch, "field 'userBookmarkSwitch'", TeamUpSwitch.class);
        target.rankSwitchContainer = Utils.castView(view = Utils.findRequiredView(source, R.id.app_setting_show_rank_btn, "field 'rankSwitchContainer' and method 'onClickShowRankBtn'"), R.id.app_setting_show_rank_btn, "field 'rankSwitchContainer'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Same pattern as the job row, with TextPathUtils.joinEnabled mirroring the
                // 'ShowRank' key.
                if (TextPathUtils.joinEnabled) {
                    TeamUpSwitch rankSwitch = activity.rankSwitch;
                    rankSwitch.checked = false;
                    rankSwitch.setSelected(false);
                    activity.appSettings.editor.putBoolean("ShowRank", false).apply();
                    TextPathUtils.joinEnabled = false;
                } else {
                    TeamUpSwitch rankSwitch = activity.rankSwitch;
                    rankSwitch.checked = true;
                    rankSwitch.setSelected(true);
                    activity.appSettings.editor.putBoolean("ShowRank", true).apply();
                    TextPathUtils.joinEnabled = true;
                }
            }
        });
        target.showUserBookmarkContainer = Utils.castView(view = Utils.findRequiredView(source, R.id.app_setting_show_user_bookmark_btn, "field 'showUserBookmarkContainer' and method 'onClickShowUserBookmarkBtn'"), R.id.app_setting_show_user_bookmark_btn, "field 'showUserBookmarkContainer'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Unlike the job and rank rows, no static flag mirrors 'ShowUserBookmark'. The
                // state is read from appSettings on each click, so the saved key alone decides the
                // next toggle.
                if (activity.appSettings.isShowUserBookmark()) {
                    TeamUpSwitch userBookmarkSwitch = activity.userBookmarkSwitch;
                    userBookmarkSwitch.checked = false;
                    userBookmarkSwitch.setSelected(false);
                    activity.appSettings.editor.putBoolean("ShowUserBookmark", false).apply();
                } else {
                    TeamUpSwitch userBookmarkSwitch = activity.userBookmarkSwitch;
                    userBookmarkSwitch.checked = true;
                    userBookmarkSwitch.setSelected(true);
                    activity.appSettings.editor.putBoolean("ShowUserBookmark", true).apply();
                }
            }
        });
        // The views from here to the orientation switch get no listener of their own; they are
        // only stored for the activity to use.
        target.incomingInfoSwitch = Utils.findRequiredViewAsType(source, R.id.app_setting_show_incoming_info_switch, "field 'incomingInfoSwitch'", TeamUpSwitch.class);
        target.assistantSwitch = Utils.findRequiredViewAsType(source, R.id.app_setting_assistant_switch, "field 'assistantSwitch'", TeamUpSwitch.class);
        target.assistantLayout = Utils.findRequiredViewAsType(source, R.id.app_setting_assistant_layout, "field 'assistantLayout'", LinearLayout.class);
        target.assistantDescription = Utils.findRequiredViewAsType(source, R.id.app_setting_assistant_guide, "field 'assistantDescription'", TextView.class);
        target.languageLayout = Utils.findRequiredViewAsType(source, R.id.app_setting_language_layout, "field 'languageLayout'", LinearLayout.class);
        target.languageTextView = Utils.findRequiredViewAsType(source, R.id.app_setting_language, "field 'languageTextView'", TextView.class);
        target.incomingCallLayout = Utils.findRequiredViewAsType(source, R.id.incoming_call_layout, "field 'incomingCallLayout'", LinearLayout.class);
        target.hideRoomLayout = Utils.findRequiredViewAsType(source, R.id.app_setting_hide_room_layout, "field 'hideRoomLayout'", LinearLayout.class);
        target.orientationSwitch = Utils.findRequiredViewAsType(source, R.id.app_setting_screen_orientation_switch, "field 'orientationSwitch'", TeamUpSwitch.class);
        // The cast only verifies the view type; the result is not stored on the activity.
        LinearLayout notificationPopup = Utils.castView(view = Utils.findRequiredView(source, R.id.app_setting_notification_popup, "field 'notificationPopup' and method 'onClickNotificationPopup'"), R.id.app_setting_notification_popup, "field 'notificationPopup'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Maps the stored flag to a dialog row: showAllChatPopup true gives row 0 and
                // false gives row 1. The chained assignment also saves that row in
                // dialogSelection, which the popup, notification center, Bluetooth keyboard and
                // language dialogs all share, so each click resets it before its dialog opens.
                int selection = activity.dialogSelection = !activity.appSettings.getShowAllChatPopup() ? 1 : 0;
                // Tapping a row only calls onNotificationPopupSelected. Saving is left to
                // onNotificationPopupConfirmed on OK, and Cancel has a null listener, so it just
                // closes the dialog.
                new AlertDialog.Builder(activity)
                        .setSingleChoiceItems(R.array.popup_notification, selection,
                                (dialog, which) -> activity.onNotificationPopupSelected(dialog, which))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.onNotificationPopupConfirmed(dialog, which))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        target.pushNotificationStatusView = Utils.findRequiredViewAsType(source, R.id.push_notification_setting_text_view, "field 'pushNotificationStatusView'", TextView.class);
        target.voteRemindNotificationSettingTextView = Utils.findRequiredViewAsType(source, R.id.vote_remind_setting_text_view, "field 'voteRemindNotificationSettingTextView'", TextView.class);
        target.todoRemindNotificationSettingTextView = Utils.findRequiredViewAsType(source, R.id.todo_remind_setting_text_view, "field 'todoRemindNotificationSettingTextView'", TextView.class);
        target.scheduleRemindNotificationSettingTextView = Utils.findRequiredViewAsType(source, R.id.schedule_remind_setting_text_view, "field 'scheduleRemindNotificationSettingTextView'", TextView.class);
        // This row is stored as a plain View, with no type cast.
        view = Utils.findRequiredView(source, R.id.app_setting_get_file_log, "field 'getFileLogButton' and method 'onClickGetFileLog'");
        target.getFileLogButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Builds the file-log request from the activity and subscribes at once. A result
                // goes to onFileLogResult, and an error is only printed.
                Disposable disposable = activity.fileLogUseCase.createFileLogRequest(activity)
                        .subscribe(result -> activity.onFileLogResult(result), Throwable::printStackTrace);
                // Adding the subscription to the activity's disposables lets the activity dispose
                // it together with its other subscriptions instead of leaving it unreferenced.
                activity.disposables.add(disposable);
            }
        });
        target.themeName = Utils.findRequiredViewAsType(source, R.id.theme_name, "field 'themeName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.app_setting_app_lock_btn, "field 'appLockLayout' and method 'onClickAppLockBtn'");
        target.appLockLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // With the lock on, the user must first pass password entry in unlock mode, with
                // BackToHome false, and the result returns under request code 50. With the lock
                // off, the lock settings open directly and no result is expected.
                if (activity.appSettings.isAppLockEnabled()) {
                    Intent intent = new Intent(activity.getApplicationContext(), InsertPasswordActivity.class);
                    intent.putExtra("LaunchType", InsertPasswordActivity.LaunchType.LAUNCH_UNLOCK);
                    intent.putExtra("BackToHome", false);
                    activity.startActivityForResult(intent, 50);
                } else {
                    activity.startActivity(new Intent(activity.getApplicationContext(), AppLockSettingActivity.class));
                }
            }
        });
        target.bluetoothChatOption = Utils.findRequiredViewAsType(source, R.id.app_setting_bluetooth_chat_option, "field 'bluetoothChatOption'", TextView.class);
        target.blueToothLayout = Utils.findRequiredViewAsType(source, R.id.bluetooth_layout, "field 'blueToothLayout'", LinearLayout.class);
        // This row is bound for its click only. Its description names no field, so nothing is
        // stored on the activity.
        view = Utils.findRequiredView(source, R.id.app_setting_push_preview_btn, "method 'onClickPushPreviewBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Computes the new state once, as the inverse of the saved push-preview value, and
                // uses it for both the switch and the 'PushPreview' key.
                boolean enabled = !activity.appSettings.isPushPreview();
                TeamUpSwitch previewPushSwitch = activity.previewPushSwitch;
                previewPushSwitch.checked = enabled;
                previewPushSwitch.setSelected(enabled);
                activity.appSettings.editor.putBoolean("PushPreview", enabled).apply();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_hide_room_btn, "method 'onClickHideRoomBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Only 'all', in any letter case, counts as showing every room; any other stored
                // value takes the else branch. For example, 'ALL' turns the switch off and saves
                // 'active', while 'active' turns it on and saves 'all'.
                if (activity.appSettings.getRoomListType().equalsIgnoreCase("all")) {
                    TeamUpSwitch roomHideSwitch = activity.roomHideSwitch;
                    roomHideSwitch.checked = false;
                    roomHideSwitch.setSelected(false);
                    activity.appSettings.editor.putString("RoomListType", "active").apply();
                } else {
                    TeamUpSwitch roomHideSwitch = activity.roomHideSwitch;
                    roomHideSwitch.checked = true;
                    roomHideSwitch.setSelected(true);
                    activity.appSettings.editor.putString("RoomListType", "all").apply();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_show_incoming_info_btn, "method 'onClickIncomingInfoBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // When the feature is already on, applyIncomingInfoSetting runs without any
                // permission check.
                if (activity.appSettings.isIncomingInfoEnabled()) {
                    activity.applyIncomingInfoSetting();
                } else if (Build.VERSION.SDK_INT >= 23) {
                    activity.permissionHelper.request("android.permission.READ_PHONE_STATE")
                            .subscribe(result -> activity.onPhonePermissionResult(result), Throwable::printStackTrace);
                } else {
                    // Below API 23 the permission is granted at install, so the setting is applied
                    // directly.
                    activity.applyIncomingInfoSetting();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_screen_orientation_btn, "method 'onClickScreenOrientationBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Leaving AUTOMATIC writes 1 to 'setting_screen_orientation' and turns the switch
                // off. Any other orientation writes 0 and turns the switch on.
                if (activity.appSettings.getScreenOrientation() == AppSettings.ScreenOrientation.AUTOMATIC) {
                    activity.appSettings.editor.putInt("setting_screen_orientation", 1).apply();
                    TeamUpSwitch orientationSwitch = activity.orientationSwitch;
                    orientationSwitch.checked = false;
                    orientationSwitch.setSelected(false);
                } else {
                    activity.appSettings.editor.putInt("setting_screen_orientation", 0).apply();
                    TeamUpSwitch orientationSwitch = activity.orientationSwitch;
                    orientationSwitch.checked = true;
                    orientationSwitch.setSelected(true);
                }
                // The orientation to apply is read back through getScreenOrientation() after the
                // write, not taken from the branch, so it depends on that getter seeing the value
                // just saved.
                activity.setRequestedOrientation(activity.appSettings.getScreenOrientation().orientation);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_assistant_btn, "method 'onClickAssistantBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // On API levels below 23 the click does nothing; no dialog or intent is created.
                if (Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent("android.settings.VOICE_INPUT_SETTINGS");
                    // Picks the cancel guide when the assistant is already enabled and the
                    // activation guide otherwise. Either string is formatted with the app name.
                    int guideId = activity.isAssistantEnabled() ? R.string.active_assistant_cancel_guide : R.string.active_assistant_guide;
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setMessage(R.string.active_assistant);
                    // messageText is set directly to the formatted guide, after setMessage has
                    // been given the active_assistant string.
                    builder.messageText = activity.getString(guideId, activity.getString(R.string.app_name));
                    // The voice-input settings intent is built before the dialog. It is handed to
                    // onAssistantIntentConfirmed only when OK is tapped.
                    builder.setPositiveButton(android.R.string.ok, dialog -> activity.onAssistantIntentConfirmed(intent, dialog));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_language_btn, "method 'onClickLanguageBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                LanguageSettings languageSettings = activity.languageSettings;
                // The saved language is kept as a BCP 47 tag and turned back into a Locale for the
                // lookup. For example, a tag that parses to a Locale equal to the third supported
                // entry checks row 2.
                String tag = languageSettings.languagePreference.get();
                Locale locale = Locale.forLanguageTag(tag);
                // The dialog lists SUPPORTED_LOCALES only; a saved tag outside it checks no row (-1).
                int indexOf = LanguageSettings.SUPPORTED_LOCALES.indexOf(locale);
                activity.dialogSelection = indexOf;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LanguageSettings currentSettings = activity.languageSettings;
                ArrayList<String> names = new ArrayList<>();
                // Row labels come from getDisplayName for each supported locale in list order. Row
                // i therefore matches SUPPORTED_LOCALES index i, the same index space that indexOf
                // used.
                for (Locale supported : LanguageSettings.SUPPORTED_LOCALES) {
                    names.add(currentSettings.getDisplayName(supported));
                }
                // On OK, onLanguageConfirmed receives the row that was checked when the dialog
                // opened, along with the dialog and the button tapped.
                int selectedIndex = indexOf;
                builder.setSingleChoiceItems(names.toArray(new String[names.size()]), indexOf,
                                (dialog, which) -> activity.onLanguageSelected(dialog, which))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.onLanguageConfirmed(selectedIndex, dialog, which))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_notification_center, "method 'onClickNotificationCenter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Same mapping as the popup dialog: showAllChatNotification true selects row 0 and
                // false selects row 1, and the row is kept in dialogSelection.
                int selection = activity.dialogSelection = !activity.appSettings.getShowAllChatNotification() ? 1 : 0;
                new AlertDialog.Builder(activity)
                        .setSingleChoiceItems(R.array.notification_center, selection,
                                (dialog, which) -> activity.onNotificationCenterSelected(dialog, which))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.onNotificationCenterConfirmed(dialog, which))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_bluetooth_keyboard, "method 'onClickBluetoothKeyboard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // The stored Bluetooth keyboard option is used directly as the row index, so its
                // values must line up with the entries of bluetooth_keyboard_option.
                int selection = activity.dialogSelection = activity.appSettings.getBluetoothKeyboardOption();
                new AlertDialog.Builder(activity)
                        .setSingleChoiceItems(R.array.bluetooth_keyboard_option, selection,
                                (dialog, which) -> activity.onBluetoothKeyboardSelected(dialog, which))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.onBluetoothKeyboardConfirmed(dialog, which))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_theme, "method 'onClickTheme'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // The theme names come from the same popup_theme array that the dialog lists. They
                // are handed to onThemeConfirmed so it can look up a name by the chosen row.
                final String[] themeNames = activity.getResources().getStringArray(R.array.popup_theme);
                new AlertDialog.Builder(activity)
                        .setSingleChoiceItems(R.array.popup_theme, activity.appSettings.preferences.getInt("theme_number", 0),
                                (dialog, which) -> activity.onThemeSelected(dialog, which))
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> activity.onThemeConfirmed(themeNames, dialog, which))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
        });
        view = Utils.findRequiredView(source, R.id.push_notification_setting_container, "method 'onPushNotificationSettingClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Copies the activity's current push and block fields into extras so
                // PushSettingActivity starts from them. The result returns under request code 55.
                boolean usePush = activity.usePush;
                boolean useNotePush = activity.useNotePush;
                boolean useBlock = activity.useBlock;
                boolean useBlockInHoliday = activity.useBlockInHoliday;
                Long blockStart = activity.blockStart;
                Long blockEnd = activity.blockEnd;
                Intent intent = new Intent(activity, PushSettingActivity.class);
                intent.putExtra("arg_use_push", usePush);
                intent.putExtra("arg_use_note_push", useNotePush);
                intent.putExtra("arg_use_block", useBlock);
                intent.putExtra("arg_use_block_in_holiday", useBlockInHoliday);
                // blockStart and blockEnd are Long objects, so putExtra resolves to the
                // Serializable overload. A null therefore passes through as a null extra instead
                // of failing on unboxing.
                intent.putExtra("arg_block_start", blockStart);
                intent.putExtra("arg_block_end", blockEnd);
                activity.startActivityForResult(intent, 55);
            }
        });
        view = Utils.findRequiredView(source, R.id.vote_remind_setting_container, "method 'onVoteRemindNotificationSettingClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // The vote, to-do and schedule rows each open RemindSettingActivity with their own
                // FeatureType value, remind time index and content flag. All three use request
                // code 60, so the request code alone does not tell their results apart.
                FeatureType remindType = FeatureType.VOTE;
                Intent intent = new Intent(activity, RemindSettingActivity.class);
                intent.putExtra("RemindType", remindType.value);
                intent.putExtra("pushTimeIndex", activity.voteRemindTimeIndex);
                intent.putExtra("remindShowContent", activity.voteRemindContent);
                intent.putExtra("RemindType", remindType.value);
                activity.startActivityForResult(intent, 60);
            }
        });
        view = Utils.findRequiredView(source, R.id.todo_remind_setting_container, "method 'onTodoRemindNotificationSettingClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                FeatureType remindType = FeatureType.TO_DO;
                Intent intent = new Intent(activity, RemindSettingActivity.class);
                intent.putExtra("RemindType", remindType.value);
                intent.putExtra("pushTimeIndex", activity.todoRemindTimeIndex);
                intent.putExtra("remindShowContent", activity.todoRemindContent);
                intent.putExtra("RemindType", remindType.value);
                activity.startActivityForResult(intent, 60);
            }
        });
        view = Utils.findRequiredView(source, R.id.schedule_remind_setting_container, "method 'onScheduleRemindNotificationSettingClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppSettingActivity activity = target;
                // Same again, with FeatureType.SCHEDULE and the schedule fields.
                FeatureType remindType = FeatureType.SCHEDULE;
                Intent intent = new Intent(activity, RemindSettingActivity.class);
                intent.putExtra("RemindType", remindType.value);
                intent.putExtra("pushTimeIndex", activity.scheduleRemindTimeIndex);
                intent.putExtra("remindShowContent", activity.scheduleRemindContent);
                intent.putExtra("RemindType", remindType.value);
                activity.startActivityForResult(intent, 60);
            }
        });
    }

    /**
     * unbind() has an empty body, so the fields assigned in the constructor and the click
     * listeners stay set after it is called.
     */
    @Override
    public void unbind() {
    }
}
