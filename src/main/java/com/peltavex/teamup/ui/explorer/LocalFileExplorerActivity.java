/*
 * Browses the device's external storage. What a tapped file does depends on the "Mode" extra: 0
 * opens the file, 1 returns one picked file, and 2 builds a selection that the upload bar returns.
 * onCreate applies the theme, binds the views and wires adapter clicks to onItemClicked. It then
 * builds a FileExplorerPresenter rooted at external storage and asks for storage permission; the
 * result either opens the app folder or shows a permission dialog. The presenter holds the current
 * path, adapter, mode and sort state, and every handler here casts to it and reaches this activity
 * back through p.host. Back steps up a folder or clears the selection before leaving, and the sort
 * screen's result re-sorts only when the criteria changed.
 */
package com.peltavex.teamup.ui.explorer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.filecollection.customview.AutoFitListGridRecyclerView;
import com.peltavex.teamup.ui.filecollection.filter.FileCollectionFilterActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseExplorerActivity;
import unnamed.ColorUtils;
import io.reactivex.disposables.Disposable;
import unnamed.DividerDecoration;
import unnamed.ExplorerHost;
import unnamed.LocalFileEntry;
import unnamed.FileExplorerPresenter;
import unnamed.FileExplorerView;
import unnamed.FileIconProvider;
import unnamed.FileListAdapter;
import unnamed.ShareIntentHelper;
import unnamed.StoragePermissionRequester;
import unnamed.StoragePermissions;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import io.reactivex.disposables.CompositeDisposable;

public class LocalFileExplorerActivity extends BaseExplorerActivity implements ExplorerHost {

    /**
     * Used both for the permission settings dialog and to recognise its result in
     * onActivityResult.
     */
    public static final int PERMISSION_REQUEST_CODE = 50;

    /**
     * Read once in onCreate and handed to the presenter; onItemClicked reads the presenter's copy.
     */
    public int mode = 0;

    /**
     * Declared as the interface but always assigned a FileExplorerPresenter, which every handler
     * casts back to.
     */
    public FileExplorerView presenter;

    public ActionBar actionBar;
    public FileListAdapter adapter;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.file_explorer_container)
    public LinearLayout container;
    @BindView(R.id.file_explorer_listView)
    public AutoFitListGridRecyclerView listview;
    @BindView(R.id.file_explorer_dirPathTextView)
    public TextView path;
    @BindView(R.id.file_explorer_upload)
    public LinearLayout bottomUploadMenu;

    /**
     * Null until onCreateOptionsMenu runs; the grid and list toggles need it to flip item
     * visibility.
     */
    public Menu optionsMenu;

    public CompositeDisposable disposables = new CompositeDisposable();

    public StoragePermissionRequester permissionRequester;
    /**
     * Used in onActivityResult to re-check permission after the user returns from settings.
     */
    public StoragePermissions permissionChecker;

    // Activity Lifecycle
    // ---------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, or the layout inflates with the default
        // theme; mode 2 gets the gray theme.
        mode = getIntent().getIntExtra("Mode", 0);
        boolean isImport = mode == 2;

        if (isImport) {
            setTheme(R.style.Theme_TeamUP_App_Gray);
        } else {
            setTheme(R.style.Theme_TeamUP_App_Primary);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer);
        // Must follow setContentView so the @BindView fields can be found in the layout.
        ButterKnife.bind(this);

        // 툴바 초기화
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_titlebar_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        // 아이템 그룹핑 및 간격 조정
        DividerDecoration decoration = new DividerDecoration(this);
        // Dividers are drawn only between rows, not above the first or below the last.
        decoration.drawTop = false;
        decoration.drawBetween = true;
        decoration.drawBottom = false;
        listview.requestedDecorations.add(decoration);
        // 어댑터 설정
        adapter = new FileListAdapter();
        listview.setAdapter(adapter);
        // 아이템 클릭 설정
        adapter.itemClickListener = this::onItemClicked;

        // 탐색기 설정
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The root is the absolute path of external storage.
        presenter = new FileExplorerPresenter(getResources(), this, adapter, mode, root, new FileIconProvider(this));

        // 권한 로직
        Disposable d = permissionRequester.requestStoragePermission(this)
                .subscribe(this::onPermissionResult, Throwable::printStackTrace);
        // The permission subscription is disposed in onDestroy with the rest.
        disposables.add(d);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    // Methods
    // ---------------------------------------------------------------------------------------------------------------------------------------

    public void onPermissionResult(Boolean pass) throws Exception {
        // Both callbacks of the permission dialog close the explorer; a later return through
        // PERMISSION_REQUEST_CODE is re-checked in onActivityResult.
        if (pass) {
            // 권한 있음
            ((FileExplorerPresenter) presenter).openAppFolder();
        } else {
            // 권한 없음
            ColorUtils.showPermissionDialog(LocalFileExplorerActivity.this, PERMISSION_REQUEST_CODE,
                    (view)-> finish(),
                    (listener)-> finish());
        }
    }

    public void onItemClicked(int pos) {
        FileExplorerPresenter p = (FileExplorerPresenter) presenter;
        LocalFileEntry entry = (LocalFileEntry) p.adapter.items.get(pos);
        // The path is plain string concatenation, so it relies on currentPath ending with a
        // separator: "/storage/emulated/0/" plus "a.txt".
        File file = new File(p.currentPath + entry.name);
        int explorerMode = p.mode;

        // 모드: 0 = 파일 열기, 1 = 파일 하나 선택 후 반환, 2 = 여러 파일 선택
        // 항목 유형 순서: 0 = 상위 폴더로 이동, 1 = 폴더 열기, 2 = 파일
        if (explorerMode == 0) {
            // The branch depends on enum ordinals, so reordering the entry type constants would
            // change what a tap does.
            switch (entry.type.ordinal()) {
                case 0:
                    p.navigateToParent();
                    break;
                case 1:
                    p.loadDirectory(file.getAbsolutePath());
                    break;
                case 2:
                    Uri uri = ColorUtils.getUriForFile(TeamUPApplication.instance.appContext, file);
                    String mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(ViewUtils.getFileExtension(file.getName()));
                    ShareIntentHelper.instance.openFile(uri, mimeType);
                    break;
            }
        } else if (explorerMode == 1) {
            switch (entry.type.ordinal()) {
                case 0:
                    p.navigateToParent();
                    break;
                case 1:
                    p.loadDirectory(file.getAbsolutePath());
                    break;
                case 2:
                    Intent intent = new Intent();
                    intent.putExtra("data", p.currentPath + entry.name);
                    String ext = ViewUtils.getFileExtension(entry.name);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                    // An unknown extension falls back to a generic binary type; for example,
                    // "notes.xyz" returns "application/octet-stream".
                    intent.putExtra("type", mimeType == null ? "application/octet-stream" : mimeType);
                    // The host is this activity, reached through the presenter.
                    LocalFileExplorerActivity host = (LocalFileExplorerActivity) p.host;
                    host.setResult(RESULT_OK, intent);
                    host.finish();
                    break;
            }
        } else if (explorerMode == 2) {
            switch (entry.type.ordinal()) {
                case 0:
                    // In multi-select mode every folder change calls resetView first.
                    p.resetView();
                    p.navigateToParent();
                    break;
                case 1:
                    p.resetView();
                    p.loadDirectory(file.getAbsolutePath());
                    break;
                case 2:
                    FileListAdapter listAdapter = p.adapter;
                    // The selection key is the full path (current folder plus name), the same form
                    // the upload bar returns. Tapping a selected file again removes it.
                    String selectedPath = StringUtils.builderOf(p.currentPath)
                            .append(listAdapter.items.get(pos).name()).toString();
                    if (listAdapter.selectedPaths.contains(selectedPath)) {
                        listAdapter.selectedPaths.remove(selectedPath);
                    } else {
                        listAdapter.selectedPaths.add(selectedPath);
                    }
                    // Redraws the list so each visible check mark matches the new selection.
                    listAdapter.notifyDataSetChanged();

                    // When the last file is deselected the view resets. Otherwise the title shows
                    // the count and the formatted total size: two files of 1 MB and 3 MB give 2
                    // and about 4 MB. The upload bar is also shown.
                    if (p.adapter.getSelectedCount() == 0) {
                        p.resetView();
                    } else {
                        long totalSize = ViewUtils.calculateTotalSize(new ArrayList<>(p.adapter.selectedPaths));
                        int selectedCount = p.adapter.getSelectedCount();
                        String sizeText = ViewUtils.formatFileSize(totalSize);
                        LocalFileExplorerActivity host = (LocalFileExplorerActivity) p.host;
                        host.actionBar.setTitle(String.format(host.getString(R.string.selected_num),
                                selectedCount, sizeText));
                        ((LocalFileExplorerActivity) p.host).bottomUploadMenu.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_explorer, menu);
        // Stored so the grid and list items can be swapped later.
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_grid) {
            // Switching to grid hides the grid item and shows the list item, so only the opposite
            // layout is ever offered. viewType 1 makes the adapter use its grid cells.
            LocalFileExplorerActivity host = (LocalFileExplorerActivity) ((FileExplorerPresenter) presenter).host;
            host.optionsMenu.findItem(R.id.action_grid).setVisible(false);
            host.optionsMenu.findItem(R.id.action_list).setVisible(true);
            FileListAdapter listAdapter = host.adapter;
            listAdapter.viewType = 1;
            listAdapter.notifyDataSetChanged();
            host.listview.setDisplayMode(AutoFitListGridRecyclerView.DisplayMode.GIRD);
            return false;
        } else if (itemId == R.id.action_list) {
            LocalFileExplorerActivity host = (LocalFileExplorerActivity) ((FileExplorerPresenter) presenter).host;
            host.optionsMenu.findItem(R.id.action_grid).setVisible(true);
            host.optionsMenu.findItem(R.id.action_list).setVisible(false);
            FileListAdapter listAdapter = host.adapter;
            // viewType 0 returns the adapter to list rows.
            listAdapter.viewType = 0;
            listAdapter.notifyDataSetChanged();
            host.listview.setDisplayMode(AutoFitListGridRecyclerView.DisplayMode.LIST);
            return false;
        } else if (itemId == R.id.action_sort) {
            LocalFileExplorerActivity host = (LocalFileExplorerActivity) ((FileExplorerPresenter) presenter).host;
            // The sort screen returns under request code 99, which onActivityResult handles.
            host.startActivityForResult(FileCollectionFilterActivity.createIntent(host)
                    .putExtra("Source", FileCollectionFilterActivity.Source.CLOUD), 99);
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    // Overrides
    // ---------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FileExplorerPresenter p = (FileExplorerPresenter) presenter;
        if (requestCode == PERMISSION_REQUEST_CODE) {
            LocalFileExplorerActivity host = (LocalFileExplorerActivity) p.host;
            // Checks the actual permission state, whatever result code came back; without it the
            // explorer closes.
            if (host.permissionChecker.hasPermissions(host)) {
                p.openAppFolder();
            } else {
                p.host.finish();
            }
        } else if (requestCode == 99) {
            // 정렬 설정이 바뀐 경우에만 다시 정렬
            String sortField = p.sortOptions.getSortCriteria();
            // Re-sorts only if the field differs (ignoring case) or the order flag differs.
            // Current "name"/0 against new "NAME"/0 skips the sort; "name"/0 against "date"/0
            // sorts the items in place and refreshes.
            int sortOrder = p.sortOptions.getSortReverseFlag();
            if (!p.comparator.sortField.equalsIgnoreCase(sortField) || p.comparator.sortOrder != sortOrder) {
                p.comparator.setSort(sortField, sortOrder);
                Collections.sort(p.adapter.items, p.comparator);
                p.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        FileExplorerPresenter p = (FileExplorerPresenter) presenter;
        boolean passToSystem;
        // At "/" or with an empty list, Back goes to the system and leaves. Otherwise it first
        // clears an active selection, and with no selection it moves to the parent folder.
        if (!p.currentPath.equals("/") && p.adapter.items.size() != 0) {
            if (p.adapter.getSelectedCount() > 0) {
                p.resetView();
            } else {
                p.navigateToParent();
            }
            passToSystem = false;
        } else {
            passToSystem = true;
        }
        if (passToSystem) {
            super.onBackPressed();
        }
    }
}
