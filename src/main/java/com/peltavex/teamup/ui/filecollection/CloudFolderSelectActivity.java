/*
 * Shows a folder picker for one storage so the user can choose where items are copied or moved.
 * The intent built by newCopyIntent or newMoveIntent carries the storage id, three key sets and
 * the mode. onCreate reads them, sets the titles, builds the list and adapter, and gives
 * everything to a CloudFolderSelectPresenter before asking it to load folders. Row taps and the
 * back key step into a folder or go up one level through that presenter and the adapter's
 * parentStack and currentFolder. The bottom button's click, wired in the generated binding, sends
 * the request for the folder on screen.
 */
package com.peltavex.teamup.ui.filecollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.adapter.CloudFolderSelectAdapter;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import unnamed.AlertDialogBuilder;
import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity;
import unnamed.CloudFolderSelectPresenter;
import unnamed.CloudFolderSelectView;
import unnamed.DividerDecoration;
import unnamed.FolderSelectPresenter;

public class CloudFolderSelectActivity extends BaseActivity implements CloudFolderSelectView {

    /**
     * Declared as FolderSelectPresenter, but onCreate stores a CloudFolderSelectPresenter here,
     * and onItemClick, onBackPressed and the bottom-button binding all cast it back, so any other
     * presenter type would fail those casts.
     */
    public FolderSelectPresenter presenter;
    public CloudFolderSelectAdapter adapter;

    /**
     * Declaration order matters: the bottom-button binding switches on ordinal, with 0 as Copy and
     * 1 as Move, so reordering these constants swaps the two actions.
     */
    public enum Mode {
        Copy,
        Move
    }

    public Mode mode;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.cloud_folder_select_path)
    public TextView path;

    @BindView(R.id.cloud_folder_select_recyclerview)
    public RecyclerView recyclerView;

    @BindView(R.id.cloud_folder_select_bottom_btn)
    public LinearLayout bottomBtn;

    @BindView(R.id.cloud_folder_select_bottom_text)
    public TextView bottomText;

    @BindView(R.id.cloud_folder_select_progress)
    public ProgressBar progressBar;

    /**
     * Each set goes under the extra name that onCreate reads it from, for example hiddenKeys
     * travels as ExtraCopyOrMoveFolders, so both places must keep this pairing.
     */
    public static Intent newIntent(Context context, long storageId, HashSet<String> permissionKeys, HashSet<String> hiddenKeys, HashSet<String> selectableKeys) {
        Intent intent = new Intent(context, CloudFolderSelectActivity.class);
        intent.putExtra("ExtraTeamIndex", storageId);
        intent.putExtra("ExtraSourceFolder", permissionKeys);
        intent.putExtra("ExtraCopyOrMoveFolders", hiddenKeys);
        intent.putExtra("ExtraCopyOrMoveFiles", selectableKeys);
        return intent;
    }

    public static Intent newCopyIntent(Context context, long storageId, HashSet<String> permissionKeys, HashSet<String> hiddenKeys, HashSet<String> selectableKeys) {
        // An empty permission set is sent as null, so onCreate reads back null rather than an
        // empty set and the presenter gets null permissionKeys.
        HashSet<String> permissionKeySets = permissionKeys.isEmpty() ? null : permissionKeys;
        Intent intent = newIntent(context, storageId, permissionKeySets, hiddenKeys, selectableKeys);
        intent.putExtra("ExtraMode", Mode.Copy);
        return intent;
    }

    public static Intent newMoveIntent(Context context, long storageId, HashSet<String> permissionKeys, HashSet<String> hiddenKeys, HashSet<String> selectableKeys) {
        HashSet<String> permissionKeySets = permissionKeys.isEmpty() ? null : permissionKeys;
        Intent intent = newIntent(context, storageId, permissionKeySets, hiddenKeys, selectableKeys);
        intent.putExtra("ExtraMode", Mode.Move);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_folder_select_layout);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing storage id reads as 0.
        long storageId = intent.getLongExtra("ExtraTeamIndex", 0L);
        Set<String> permissionKeys = (Set<String>) getIntent().getSerializableExtra("ExtraSourceFolder");
        Set<String> hiddenKeys = (Set<String>) getIntent().getSerializableExtra("ExtraCopyOrMoveFolders");
        Set<String> selectableKeys = (Set<String>) getIntent().getSerializableExtra("ExtraCopyOrMoveFiles");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        mode = (Mode) getIntent().getSerializableExtra("ExtraMode");
        // Any mode other than Copy, including a missing extra that reads as null, gets the move
        // title and button text.
        if(mode == Mode.Copy){
            actionBar.setTitle(R.string.copy_file_title);
            bottomText.setText(R.string.copy_here);
        }else{
            actionBar.setTitle(R.string.move_file_title);
            bottomText.setText(R.string.move_here);
        }
        toolbar.setNavigationIcon(R.drawable.ic_titlebar_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Lines are drawn between rows and under the last row, but not above the first.
        DividerDecoration decoration = new DividerDecoration(this);
        decoration.drawTop = false;
        decoration.drawBottom = true;
        decoration.drawBetween = true;
        recyclerView.addItemDecoration(decoration);
        adapter = new CloudFolderSelectAdapter(this, mode, hiddenKeys);
        adapter.onItemClickListener = this::onItemClick;
        recyclerView.setAdapter(adapter);
        disableBottomButton();

        CloudFolderSelectPresenter presenter = new CloudFolderSelectPresenter(this, mode, this, adapter);
        this.presenter = presenter;
        presenter.storageId = storageId;
        presenter.permissionKeys = permissionKeys;
        presenter.hiddenKeys = hiddenKeys;
        presenter.selectableKeys = selectableKeys;
        // loadFolders runs last, once the presenter holds the storage id and all three key sets.
        presenter.loadFolders();
    }

    /**
     * Returns the given intent to the caller with RESULT_OK and closes the picker.
     */
    public void finishWithResult(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    public void disableBottomButton() {
        bottomBtn.setEnabled(false);
        bottomBtn.setAlpha(0.5f);
    }

    /**
     * Outside the root, the adapter shows an extra up row at position 0. A tap there goes up a
     * level, and every other position is shifted down by one to index files. For example, position
     * 3 in a subfolder opens files.get(2), while at the root it opens files.get(3).
     */
    public void onItemClick(RecyclerView.Adapter viewHolder, int position){
        CloudFolderSelectPresenter p = (CloudFolderSelectPresenter) presenter;
        //判斷List第一行返回按鈕時的動作
        int listIndex = position;
        if(!p.adapter.isAtRoot()){
            if(position == 0){
                p.moduleUp();
                return;
            }
            listIndex -= 1;
        }
        FileInfo fileInfo = p.adapter.files.get(listIndex);
        // Copies the stack so the adapter's own parentStack is left unchanged, then appends the
        // current folder at the tail so the new path ends with the folder being left.
        ArrayDeque<FileInfo> parent = new ArrayDeque<>(p.adapter.parentStack);
        parent.offer(p.adapter.currentFolder);
        p.openFolder(fileInfo, parent);
    }

    public void showDialog(String message){
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.message = message;
        builder.show();
    }

    /**
     * While below the root, back goes up one folder level; only at the root does the default
     * handling leave the screen.
     */
    @Override
    public void onBackPressed() {
        CloudFolderSelectPresenter p = (CloudFolderSelectPresenter) presenter;
        boolean isAtRoot = true;
        if(!p.adapter.isAtRoot()) {
            isAtRoot = false;
            p.moduleUp();
        }
        if(isAtRoot){
            super.onBackPressed();
        }
    }
}
