/*
 * Lets the user type a new name for a chat room and save it. onCreate reads the RoomInfo passed in
 * the "RoomInfo" extra, pre-fills the field and sets the hint to the room summary. It then loads
 * the room in the background, and applyRoomInfo refreshes the hint from the stored name and from a
 * summary built from user names. The text watcher keeps the character count and the clear button
 * in step with the field. Saving sends the trimmed text, or the hint when the field is empty, and
 * returns it as "RoomName" with RESULT_OK; every subscription goes into disposables, which
 * onDestroy clears.
 */
package com.peltavex.teamup.ui.chat.rename;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseToolbarActivity;
import unnamed.DatabaseHelper;
import unnamed.RoomRepository;
import unnamed.SnackbarUtils;
import unnamed.TeamUpApiClient;
import unnamed.TeamUpUtils;
import unnamed.TeamUserNamesUseCase;
import unnamed.ViewUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChatRenameActivity extends BaseToolbarActivity implements ActionMode.Callback, View.OnClickListener, TextWatcher {

    /**
     * Only used to fetch the current room in onCreate; its result goes to applyRoomInfo.
     */
    public TeamUpApiClient roomRepository;
    public RoomInfo roomInfo;
    /**
     * Its apiService sends the rename request in onOptionsItemSelected.
     */
    public RoomRepository roomService;
    /**
     * Builds a summary string from a team id and a user list; applyRoomInfo uses it for the hint.
     */
    public TeamUserNamesUseCase nameGenerator;

    public EditText nameEditText;
    public TextView sizeTextView;
    public ImageView clearButton;

    public ActionBar actionBar;

    /**
     * Captured in onCreateActionMode and matched by item id in onActivityItemClicked.
     */
    public MenuItem cutItem;
    public MenuItem copyItem;

    /**
     * Kept current by onTextChanged; it stays 0 until the field is first changed.
     */
    public int nameLength = 0;

    /**
     * Kept as a field so the success callback returns exactly the name that was sent.
     */
    public String newRoomName;

    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_rename_view);

        DatabaseHelper databaseHelper = DatabaseHelper.instance;

        // 툴바 생성
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // 타이틀 설정
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.rename_room));
        TextView titleView = findViewById(R.id.actionbar_titleView);
        titleView.setText(getString(R.string.insert_room_name));

        // 뷰 초기화
        nameEditText = findViewById(R.id.timeline_new_group_groupNameView);
        clearButton = findViewById(R.id.input_name_cancel_btn);
        sizeTextView = findViewById(R.id.input_name_size);

        // 리스너 설정
        clearButton.setOnClickListener(this);

        // 기존방 이름 설정
        roomInfo = getIntent().getParcelableExtra("RoomInfo");
        if (!ViewUtils.isNullOrEmpty(roomInfo.summary)) {
            // The hint doubles as the fallback name when the user saves an empty field.
            nameEditText.setHint(roomInfo.summary);
        }

        // 텍스트뷰 복사 처리
        nameEditText.setCustomSelectionActionModeCallback(this);
        // The watcher is registered before the field is pre-filled, so the setText calls below
        // fire onTextChanged. That way nameLength and the clear button already match the
        // pre-filled name when the count is shown.
        nameEditText.addTextChangedListener(this);

        // An explicit room name wins; otherwise a room with users starts from its summary;
        // otherwise the field starts empty.
        if (!ViewUtils.isNullOrEmpty(roomInfo.roomName)) {
            nameEditText.setText(roomInfo.roomName);
        } else if (roomInfo.users != null && !roomInfo.users.isEmpty()) {
            nameEditText.setText(roomInfo.summary);
        } else {
            nameEditText.setText("");
        }

        sizeTextView.setText(String.format(getString(R.string.input_name_size), nameLength));

        // 방정보 로드
        Disposable disposable = roomRepository.getRoom(roomInfo.roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyRoomInfo, Throwable::printStackTrace);
        // Runs in parallel with the user typing; only the hint changes when it arrives, never the
        // typed text.
        disposables.add(disposable);
    }

    /**
     * Each step overwrites roomInfo.summary, so the last value to arrive becomes both hint and
     * save fallback. With a stored name and users, the name is set first and then replaced when
     * the user-name summary arrives.
     */
    public void applyRoomInfo(RoomInfo info) throws Exception {
        if (!ViewUtils.isNullOrEmpty(info.roomName)) {
            roomInfo.summary = info.roomName;
            nameEditText.setHint(roomInfo.summary);
        }
        if (info.users != null && !info.users.isEmpty()) {
            // Added to the same composite so this nested request is also disposed in onDestroy.
            disposables.add(nameGenerator.loadUserNames(new TeamUserNamesUseCase.Param(info.teamId, info.users))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(summary -> {
                        roomInfo.summary = summary;
                        nameEditText.setHint(summary);
                    }, Throwable::printStackTrace));
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests stops their callbacks from touching views after the activity
        // is gone.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rename_room, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back leaves without setting a result.
            finish();
        } else {
            // 저장 버튼
            newRoomName = nameEditText.getText().toString().trim();

            // A field that is blank after trimming falls back to the hint. For example, clearing
            // the field and saving sends the current summary.
            if (newRoomName.isEmpty()) {
                newRoomName = nameEditText.getHint().toString().trim();
            }

            // 수정 요청
            Disposable d = roomService.apiService.changeRoomConfiguration(roomInfo.roomId, newRoomName, null, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        SnackbarUtils.makeSnackbarText(ChatRenameActivity.this, getString(R.string.complete_rename_room)
                                , -1).show();
                        Intent intent = new Intent();
                        intent.putExtra("RoomName", newRoomName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }, throwable -> {

                    });
            // An error in the request leaves the screen open with no message.
            disposables.add(d);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts every character, spaces included: "Team A" gives 6. The clear button is visible
        // only while the field is not empty.
        nameLength = s.length();
        sizeTextView.setText(String.format(getString(R.string.input_name_size), nameLength));
        if (nameLength > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_name_cancel_btn) {
            // setText("") also fires onTextChanged, which resets the count to 0.
            nameEditText.setText("");
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the selection mode show, with these two standard items.
        cutItem = menu.findItem(android.R.id.cut);
        copyItem = menu.findItem(android.R.id.copy);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false tells the system the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Cut is done by hand: copy the selected text, remove it, put the cursor where the
        // selection began and copy the text to the clipboard. For example, selecting 0..6 of
        // "Alpha Team" copies "Alpha " and leaves "Team" with the cursor at 0.
        if (item.getItemId() == cutItem.getItemId()) {
            // 텍스트 복사 후 삭제
            int from = nameEditText.getSelectionStart();
            int to = nameEditText.getSelectionEnd();
            CharSequence selectedContent = nameEditText.getText().subSequence(from, to);
            String content = selectedContent.toString();

            Editable editable = nameEditText.getText();
            editable = editable.replace(from, to, "");
            nameEditText.setText(editable);
            nameEditText.setSelection(from);

            TeamUpUtils.copyContent(ChatRenameActivity.this, content);
            // Returning true consumes the action, so the default cut does not also run.
            return true;
        } else if (item.getItemId() == copyItem.getItemId()) {
            // 텍스트 복사
            int from = nameEditText.getSelectionStart();
            int to = nameEditText.getSelectionEnd();
            CharSequence selectedContent = nameEditText.getText().subSequence(from, to);
            String content = selectedContent.toString();

            TeamUpUtils.copyContent(ChatRenameActivity.this, content);
            return true;
        }
        // Any other item falls through to the default handling.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

}
