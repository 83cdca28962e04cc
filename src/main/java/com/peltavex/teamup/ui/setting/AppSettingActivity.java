/*
 * Shows and saves the app's settings. Local options are read from AppSettings and other static
 * holders in onCreate and written back from the dialog callbacks. Push and reminder settings start
 * from defaults in fields and are then replaced by three fetches from BlockNoticeRepository. When
 * the push or reminder screens return, onActivityResult updates those fields, refreshes the rows
 * and sends the values back through savePushSetting or saveRemindSetting. Each single-choice
 * dialog works in two steps: its Selected callback stores the tapped row in dialogSelection, and
 * its Confirmed callback writes that row.
 */
package com.peltavex.teamup.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.setting.lock.AppLockSettingActivity;
import com.peltavex.teamup.ui.widget.TeamUpSwitch;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import com.peltavex.teamup.api.retrofit.RemindInfo;
import com.peltavex.teamup.data.model.BlockNoticeSetting;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.AppComponent;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.BlockNoticeRepository;
import unnamed.FeatureType;
import unnamed.LanguageSettings;
import unnamed.MessageSettings;
import unnamed.ReminderOption;
import unnamed.SchedulerProvider;
import unnamed.TextPathUtils;

/**
 * The app settings screen: display, chat, notification, language, theme and lock options. Views and
 * click handlers are bound by AppSettingActivity_ViewBinding; the handlers call back into the
 * dialog callbacks below, and the push and remind screens hand their values back through
 * onActivityResult.
 */
public class AppSettingActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; they are null before that call.
     */
    public LinearLayout groupAlert;
    public TeamUpSwitch roomHideSwitch;
    public TeamUpSwitch previewPushSwitch;
    public LinearLayout msgSwitchContainer;
    public TeamUpSwitch msgSwitch;
    public LinearLayout jobSwitchContainer;
    public TeamUpSwitch jobSwitch;
    public TeamUpSwitch rankSwitch;
    public TeamUpSwitch userBookmarkSwitch;
    public LinearLayout rankSwitchContainer;
    public LinearLayout showUserBookmarkContainer;
    public TeamUpSwitch incomingInfoSwitch;
    public TeamUpSwitch assistantSwitch;
    public LinearLayout assistantLayout;
    public TextView assistantDescription;
    public LinearLayout languageLayout;
    public TextView languageTextView;
    public LinearLayout incomingCallLayout;
    public LinearLayout hideRoomLayout;
    public TeamUpSwitch orientationSwitch;
    public TextView pushNotificationStatusView;
    public TextView voteRemindNotificationSettingTextView;
    public TextView todoRemindNotificationSettingTextView;
    public TextView scheduleRemindNotificationSettingTextView;
    public View getFileLogButton;
    public TextView themeName;
    public View appLockLayout;
    public TextView bluetoothChatOption;
    public LinearLayout blueToothLayout;

    /**
     * Set in onCreate from the AppSettings instance; the switches and the dialog handlers read and
     * write through it.
     */
    public AppSettings appSettings;
    /** Keeps the push settings on the push host (notices, quiet hours) and the edge host (notes, reminders). */
    public BlockNoticeRepository blockNoticeRepository;
    public LanguageSettings languageSettings;
    public FileLogUseCase fileLogUseCase;
    public RxPermissions permissionHelper;
    /**
     * Holds only the three fetches from onCreate and is cleared in onDestroy. The saves are not
     * added to it, so finishing the screen does not cancel them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** The row picked in the open single-choice dialog; the confirm handlers read it. */
    public int dialogSelection;

    // Push settings as PushSettingActivity last handed them back (request code 55).
    public boolean usePush = true;
    /**
     * Sent on its own through putPushSetting, apart from the other push values.
     */
    public boolean useNotePush = true;
    public boolean useBlock;
    public boolean useBlockInHoliday;
    /**
     * Quiet-hour bounds as parsed "HH:mm" times, or null when unset; savePushSetting sends null as
     * -1.
     */
    public Long blockStart;
    public Long blockEnd;

    // Remind settings (minutes before, and whether the content is shown) per feature.
    public int voteRemindTimeIndex = 10;
    /**
     * Each TimeIndex field holds minutes and is matched against ReminderOption minutes by
     * showRemind. 10 and true are the values used until the fetch or the remind screen replaces
     * them.
     */
    public boolean voteRemindContent = true;
    public int todoRemindTimeIndex = 10;
    public boolean todoRemindContent = true;
    public int scheduleRemindTimeIndex = 10;
    public boolean scheduleRemindContent = true;
    // True once the reminders were read from the edge host; until then the values above are defaults.
    private boolean remindLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        appSettings = AppSettings.getInstance();
        languageSettings = new LanguageSettings(this, appSettings);
        fileLogUseCase = new FileLogUseCase();
        permissionHelper = new RxPermissions(this);
        // The bound views are used right below, so this call has to come before any setSwitch or
        // setText.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_setting_title);
        toolbar.setNavigationOnClickListener(v -> finish());

        setSwitch(msgSwitch, MessageSettings.showUserMessage);
        setSwitch(jobSwitch, TextPathUtils.prefixEnabled);
        setSwitch(rankSwitch, TextPathUtils.joinEnabled);
        setSwitch(userBookmarkSwitch, appSettings.isShowUserBookmark());
        setSwitch(previewPushSwitch, appSettings.isPushPreview());
        // The switch is on when the room list type is "all" in any letter case.
        setSwitch(roomHideSwitch, appSettings.getRoomListType().equalsIgnoreCase("all"));
        setSwitch(incomingInfoSwitch, appSettings.isIncomingInfoEnabled());
        setSwitch(orientationSwitch, appSettings.getScreenOrientation() == AppSettings.ScreenOrientation.AUTOMATIC);
        setSwitch(assistantSwitch, isAssistantEnabled());
        languageTextView.setText(languageSettings.getDisplayName(Locale.forLanguageTag(languageSettings.languagePreference.get())));
        // The stored index picks the label from the resource array, so it has to lie within that
        // array; 0 is used when nothing is stored.
        themeName.setText(getResources().getStringArray(R.array.popup_theme)[appSettings.preferences.getInt("theme_number", 0)]);
        bluetoothChatOption.setText(getResources().getStringArray(R.array.bluetooth_keyboard_option)[appSettings.getBluetoothKeyboardOption()]);
        // These show the defaults at first; the fetches below replace them when they return.
        showPushStatus();
        showRemind(voteRemindNotificationSettingTextView, voteRemindTimeIndex);
        showRemind(todoRemindNotificationSettingTextView, todoRemindTimeIndex);
        showRemind(scheduleRemindNotificationSettingTextView, scheduleRemindTimeIndex);

        blockNoticeRepository = AppComponent.get().getBlockNoticeRepository();
        disposables.add(blockNoticeRepository.getBlockNoticeSetting(null)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(this::showBlockNoticeSetting, Throwable::printStackTrace));
        // Only the field changes here. No row shows this value, so nothing is redrawn.
        disposables.add(blockNoticeRepository.fetchPushSetting()
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(setting -> useNotePush = setting.isPushEnabled(), Throwable::printStackTrace));
        disposables.add(blockNoticeRepository.fetchRemindSetting()
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(response -> {
                    // The response itself is not read. showRemindSetting reads the repository's
                    // remindInfos instead, and the flag from here on allows saveRemindSetting to
                    // write.
                    remindLoaded = true;
                    showRemindSetting();
                }, Throwable::printStackTrace));
    }

    /**
     * The push host's setting: disabled 1 when notices are off, limit 1 for quiet hours between
     * start and end ("HH:mm"), block 1 when the quiet hours hold on holidays too.
     */
    private void showBlockNoticeSetting(BlockNoticeSetting setting) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // disabled is inverted: disabled 0 means usePush is true.
        usePush = setting.getDisabled() == 0;
        useBlock = setting.getLimit() == 1;
        useBlockInHoliday = setting.getBlock() == 1;
        // An empty start gives null, which savePushSetting later sends as -1. Otherwise the string
        // is parsed as "HH:mm" in the default locale, and a string that does not match throws
        // ParseException.
        blockStart = setting.getStart().isEmpty() ? null : format.parse(setting.getStart()).getTime();
        blockEnd = setting.getEnd().isEmpty() ? null : format.parse(setting.getEnd()).getTime();
        showPushStatus();
    }

    /** The reminders kept on the edge host, by their feature's value. */
    private void showRemindSetting() {
        // Each reminder is keyed by its FeatureType value turned into a String, the same form
        // saveRemindSetting writes back.
        RemindInfo vote = blockNoticeRepository.remindInfos.get(String.valueOf(FeatureType.VOTE.value));
        RemindInfo todo = blockNoticeRepository.remindInfos.get(String.valueOf(FeatureType.TO_DO.value));
        RemindInfo schedule = blockNoticeRepository.remindInfos.get(String.valueOf(FeatureType.SCHEDULE.value));
        // A missing entry keeps that feature's current values.
        if (vote != null) {
            voteRemindTimeIndex = vote.getMinutes();
            voteRemindContent = vote.getShowContent();
        }
        if (todo != null) {
            todoRemindTimeIndex = todo.getMinutes();
            todoRemindContent = todo.getShowContent();
        }
        if (schedule != null) {
            scheduleRemindTimeIndex = schedule.getMinutes();
            scheduleRemindContent = schedule.getShowContent();
        }
        showRemind(voteRemindNotificationSettingTextView, voteRemindTimeIndex);
        showRemind(todoRemindNotificationSettingTextView, todoRemindTimeIndex);
        showRemind(scheduleRemindNotificationSettingTextView, scheduleRemindTimeIndex);
    }

    private void savePushSetting() {
        // defer builds the put call only when the chain is subscribed. The arguments mirror
        // showBlockNoticeSetting: block from useBlockInHoliday, limit from useBlock, disabled 1
        // when usePush is false, and -1 for an unset time.
        Completable save = Completable.defer(() -> blockNoticeRepository.putBlockNoticeSetting(useBlockInHoliday ? 1 : 0,
                useBlock ? 1 : 0, usePush ? 0 : 1, blockStart == null ? -1 : blockStart, blockEnd == null ? -1 : blockEnd));
        // The note push setting is sent only after the notice setting completes. If the first put
        // fails, the chain stops there.
        save.andThen(blockNoticeRepository.putPushSetting(useNotePush))
                .compose(SchedulerProvider.commandScheduler)
                .subscribe(() -> { }, Throwable::printStackTrace);
    }

    private void saveRemindSetting() {
        // Before the fetch, the fields still hold the defaults, and sending them would overwrite
        // the stored reminders.
        if (!remindLoaded) {
            return;
        }
        // All three reminders are sent together, so a change to one resends the other two with
        // their current values.
        List<RemindInfo> reminds = Arrays.asList(
                new RemindInfo(String.valueOf(FeatureType.VOTE.value), voteRemindTimeIndex, voteRemindContent),
                new RemindInfo(String.valueOf(FeatureType.TO_DO.value), todoRemindTimeIndex, todoRemindContent),
                new RemindInfo(String.valueOf(FeatureType.SCHEDULE.value), scheduleRemindTimeIndex, scheduleRemindContent));
        blockNoticeRepository.putRemindSetting(reminds)
                .compose(SchedulerProvider.commandScheduler)
                .subscribe(() -> { }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the fetch callbacks stop before the views go away.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing, whichever request code it had.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 50) {
            // The password was entered: the lock settings open now.
            startActivity(new Intent(getApplicationContext(), AppLockSettingActivity.class));
        } else if (requestCode == 55 && data != null) {
            // A missing boolean extra keeps the current value.
            usePush = data.getBooleanExtra("arg_use_push", usePush);
            useNotePush = data.getBooleanExtra("arg_use_note_push", useNotePush);
            useBlock = data.getBooleanExtra("arg_use_block", useBlock);
            useBlockInHoliday = data.getBooleanExtra("arg_use_block_in_holiday", useBlockInHoliday);
            // A missing extra gives null, which is saved as -1 for an unset time.
            blockStart = (Long) data.getSerializableExtra("arg_block_start");
            blockEnd = (Long) data.getSerializableExtra("arg_block_end");
            showPushStatus();
            savePushSetting();
        } else if (requestCode == 60 && data != null) {
            // type defaults to 0 and minutes to 10. A type that matches none of the three features
            // changes no field, yet saveRemindSetting below still resends all three.
            int type = data.getIntExtra("RemindType", 0);
            int minutes = data.getIntExtra("pushTimeIndex", 10);
            boolean showContent = data.getBooleanExtra("remindShowContent", true);
            if (type == FeatureType.VOTE.value) {
                voteRemindTimeIndex = minutes;
                voteRemindContent = showContent;
                showRemind(voteRemindNotificationSettingTextView, minutes);
            } else if (type == FeatureType.TO_DO.value) {
                todoRemindTimeIndex = minutes;
                todoRemindContent = showContent;
                showRemind(todoRemindNotificationSettingTextView, minutes);
            } else if (type == FeatureType.SCHEDULE.value) {
                scheduleRemindTimeIndex = minutes;
                scheduleRemindContent = showContent;
                showRemind(scheduleRemindNotificationSettingTextView, minutes);
            }
            saveRemindSetting();
        }
    }

    private static void setSwitch(TeamUpSwitch view, boolean checked) {
        // Both the checked field and the view's selected state are set, so the value and the drawn
        // state agree.
        view.checked = checked;
        view.setSelected(checked);
    }

    private void showPushStatus() {
        pushNotificationStatusView.setText(usePush ? R.string.on : R.string.off);
    }

    /**
     * Uses the label of the first option whose minutes match. With no match, the row keeps its
     * current text.
     */
    private void showRemind(TextView view, int minutes) {
        for (ReminderOption option : ReminderOption.values()) {
            if (option.getMinutes() == minutes) {
                view.setText(option.getLabelRes());
                return;
            }
        }
    }

    /**
     * Only records the tapped row; nothing is saved until the confirm callback runs.
     */
    public void onNotificationPopupSelected(DialogInterface dialog, int which) {
        dialogSelection = which;
    }

    public void onNotificationPopupConfirmed(DialogInterface dialog, int which) {
        // The confirm callback's which refers to the pressed button, not the row, so the choice is
        // read from dialogSelection. Row 0 means popups for every chat.
        appSettings.editor.putBoolean("show_all_chat_popup", dialogSelection == 0).apply();
    }

    public void onNotificationCenterSelected(DialogInterface dialog, int which) {
        dialogSelection = which;
    }

    public void onNotificationCenterConfirmed(DialogInterface dialog, int which) {
        // Row 0 turns on the notification for every chat; any other row turns it off.
        appSettings.setShowAllChatNotification(dialogSelection == 0);
    }

    public void onBluetoothKeyboardSelected(DialogInterface dialog, int which) {
        dialogSelection = which;
    }

    public void onBluetoothKeyboardConfirmed(DialogInterface dialog, int which) {
        // The row index is stored as it is and also picks the shown label from the same array that
        // onCreate reads.
        appSettings.editor.putInt("bluetooth_keyboard_option", dialogSelection).apply();
        bluetoothChatOption.setText(getResources().getStringArray(R.array.bluetooth_keyboard_option)[dialogSelection]);
    }

    public void onThemeSelected(DialogInterface dialog, int which) {
        dialogSelection = which;
    }

    /** The theme is read when the main screen is created, so it shows from its next start. */
    public void onThemeConfirmed(String[] themeNames, DialogInterface dialog, int which) {
        appSettings.editor.putInt("theme_number", dialogSelection).apply();
        themeName.setText(themeNames[dialogSelection]);
    }

    public void onLanguageSelected(DialogInterface dialog, int which) {
        dialogSelection = which;
    }

    public void onLanguageConfirmed(int previousIndex, DialogInterface dialog, int which) {
        // A negative row, or the language already in use, saves nothing and leaves the label
        // unchanged.
        if (dialogSelection < 0 || dialogSelection == previousIndex) {
            return;
        }
        // The row indexes SUPPORTED_LOCALES, so the dialog's rows have to follow that list's
        // order.
        Locale locale = LanguageSettings.SUPPORTED_LOCALES.get(dialogSelection);
        languageSettings.languagePreference.set(locale.toLanguageTag());
        languageTextView.setText(languageSettings.getDisplayName(locale));
    }

    /** The log file is handed to an app the user picks (mail, messenger, drive). */
    public void onFileLogResult(Intent shareIntent) {
        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
    }

    /** Flips the incoming call info setting and its switch. */
    public void applyIncomingInfoSetting() {
        // Flips the stored value rather than reading the switch, so the switch follows whatever
        // was stored.
        boolean enabled = !appSettings.isIncomingInfoEnabled();
        appSettings.setIncomingInfo(enabled);
        setSwitch(incomingInfoSwitch, enabled);
    }

    public void onPhonePermissionResult(Boolean granted) {
        // A denied permission leaves the setting and the switch unchanged.
        if (granted) {
            applyIncomingInfoSetting();
        }
    }

    /** True when this app is the device's voice assistant. */
    public boolean isAssistantEnabled() {
        String assistant = Settings.Secure.getString(getContentResolver(), "voice_interaction_service");
        // A missing setting counts as false; otherwise the setting's value has to start with this
        // app's package name.
        return assistant != null && assistant.startsWith(getPackageName());
    }

    public void onAssistantIntentConfirmed(Intent intent, View button) {
        // Starts the given intent as it is.
        startActivity(intent);
    }
}
