/*
 * Shows an incoming chat notification as a popup that can appear over the lock screen and turn the
 * screen on. The ChatNotification arrives as a parcelable extra keyed by its simple class name,
 * and populateFromIntent copies it into the bound views. OK opens the room through
 * PendingIntentReceiveActivity after finishing every tracked ChatActivity, and Cancel just closes
 * the popup. onNewIntent swaps in a later notification and releases ColorUtils.wakeLock if one is
 * held. The started flag and a delayed check in onStop close the popup when it stays stopped or
 * the screen is off.
 */
package com.peltavex.teamup.ui.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.custom.JRCircleImageView;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.notification.ChatNotification;
import com.peltavex.teamup.fcm.PendingIntentReceiveActivity;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.chat.ChatActivity;

import unnamed.ColorUtils;
import androidx.appcompat.app.AppCompatActivity;

public class ShowChatPushActivity extends AppCompatActivity {

	@BindView(R.id.push_popup_profile)
	public JRCircleImageView profileImageView;
	@BindView(R.id.push_popup_name)
	public TextView nameView;
	@BindView(R.id.push_popup_msg)
	public TextView messageView;
	@BindView(R.id.push_popup_cancel)
	public TextView cancelButton;
	@BindView(R.id.push_popup_ok)
	public TextView okButton;

	/**
	 * Static, so it is shared by all instances: the last resumed one is stored, and any instance's
	 * onPause clears it, even when another instance was stored.
	 */
	public static Activity foregroundActivity;

	/**
	 * True from onStart until onStop; the delayed check posted in onStop reads it one second
	 * later.
	 */
	public boolean started;

	private void populateFromIntent() {
		// With no extra the views and buttons keep whatever they already had, so a new intent
		// without a notification leaves the previous one on screen.
		ChatNotification chatNotification = getIntent().getParcelableExtra(ChatNotification.class.getSimpleName());
		if (chatNotification != null) {
			profileImageView.setImageBitmap(chatNotification.avatar);
			nameView.setText(chatNotification.getTitle(this));
			messageView.setText(chatNotification.getContentText(this));

			cancelButton.setOnClickListener(v -> finish());
			// Listeners are set again on each call, so after onNewIntent the OK lambda holds the
			// newest notification, not the first.
			okButton.setOnClickListener(v -> onOkClick(chatNotification, v));
		}
	}

	// =============================================================================================
	// region Actions
	// =============================================================================================


	public void onOkClick(ChatNotification chatNotification, View v) {
		openRoomFromPush(chatNotification.room);
	}

	public void openRoomFromPush(RoomInfo info) {
		// The room is handed to PendingIntentReceiveActivity under RoomInfo's simple class name,
		// together with the fromPush flag and the "Message" type, rather than to ChatActivity
		// directly.
		Intent i = new Intent(this, PendingIntentReceiveActivity.class);
		i.putExtra(RoomInfo.class.getSimpleName(), info);
		i.putExtra("fromPush", true);
		i.setType("Message");

		// 푸시 메세지 선택으로 ChatActivity 실행 시, 기존 ChatActivity를 제거하기
		for (Activity activity : TeamUPApplication.instance.activityTracker.getCreatedActivities()) {
			if (activity instanceof ChatActivity) {
				activity.finish();
			}
		}

		// Started only after the old chat screens have been asked to finish; the popup then closes
		// itself.
		startActivity(i);
		finish();
	}

	// endregion

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Screen이 Lock 상태일 때도 UI가 표시될 수 있도록 WindowFlag 설정
		getWindow().addFlags(
			WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
			WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
		);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.push_popup_view);
		// Must follow setContentView, because binding looks the ids up in the inflated layout;
		// populateFromIntent uses these fields and would hit null views otherwise.
		ButterKnife.bind(this);

		populateFromIntent();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Without setIntent, getIntent() would still return the launch intent and the popup would
		// show the old notification.
		setIntent(intent);
		ColorUtils.prepareForNewIntent(this);
		populateFromIntent();

		if (ColorUtils.wakeLock != null) {
			ColorUtils.wakeLock.release();
			// Nulling after release keeps a later onNewIntent from releasing the same lock twice.
			ColorUtils.wakeLock = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		foregroundActivity = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		foregroundActivity = this;
	}

	@Override
	public void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		started = false;

		// Activity가 Stop된 지 1초 뒤에도 여전히 Stop 상태이면 finish() 처리
		new Handler().postDelayed(() -> {
			// Example: stopped at 0 s and restarted at 0.5 s sets started back to true, so at 1 s
			// the popup stays unless the screen is off.
			if (TeamUPApplication.isScreenOff() || !started) {
				finish();
			}
		}, 1000);
	}
}
