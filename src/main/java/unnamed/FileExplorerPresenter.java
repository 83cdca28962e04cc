/*
 * Drives a local file browser: loadDirectory lists a directory into entries, sorts them, hands the
 * list to the adapter and updates the host activity's path text and scroll, while navigateToParent
 * and openAppFolder compute a path and route through it. currentPath is always stored with a
 * trailing separator and is the state the other calls rely on, so loadDirectory must run before
 * navigateToParent. Mode 2 selects the upload title and any other mode the download title. The
 * host must be a LocalFileExplorerActivity, since every UI update casts to it.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.explorer.LocalFileExplorerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileExplorerPresenter implements FileExplorerView {

    public AppSettings sortOptions;
    public List<FileEntry> entries = new ArrayList<>();
    public String currentPath;
    public FileListAdapter adapter;
    public int mode;
    public ExplorerHost host;
    public Resources resources;
    public FileEntryComparator comparator;
    public final String rootDirectory;
    public FileIconProvider iconProvider;

    public FileExplorerPresenter(Resources resources, ExplorerHost host, FileListAdapter adapter, int mode, String rootDirectory, FileIconProvider iconProvider) {
        sortOptions = AppSettings.instance;
        this.resources = resources;
        this.host = host;
        this.adapter = adapter;
        this.mode = mode;
        this.rootDirectory = rootDirectory;
        this.iconProvider = iconProvider;
        // Built once from the sort settings read at construction, and every sort in loadDirectory
        // uses this instance.
        comparator = new FileEntryComparator(sortOptions.getSortCriteria(), sortOptions.getSortReverseFlag());
    }

    @Override
    public final void resetView() {
        // Clears the selection and rebinds, then restores the title for the current mode and hides
        // the bottom upload menu.
        adapter.selectedPaths.clear();
        adapter.notifyDataSetChanged();
        // mode 2 is the upload picker
        if (mode == 2) {
            ((LocalFileExplorerActivity) host).actionBar.setTitle(R.string.action_upload_file);
        } else {
            ((LocalFileExplorerActivity) host).actionBar.setTitle(R.string.download_file_explorer_title);
        }
        ((LocalFileExplorerActivity) host).bottomUploadMenu.setVisibility(View.GONE);
    }


    public final void navigateToParent() {
        String lastCurrentPath = currentPath;
        // Searching backward from length - 2 skips the trailing separator: for /a/b/ the search
        // starts at index 3, finds the separator at 2 and loads /a/; at / it starts at -1, finds
        // none, and loadDirectory maps the empty substring back to /.
        int end = lastCurrentPath.lastIndexOf(File.separatorChar, lastCurrentPath.length() - 2);
        loadDirectory(lastCurrentPath.substring(0, end + 1));
    }

    @Override
    public final void loadDirectory(String path) {
        String _path;
        // Empty input means root; otherwise a trailing separator is appended, so a/b becomes a/b/.
        if (path.length() <= 0) {
            _path = "/";
        } else {
            char last = path.charAt(path.length() - 1);
            //append '/' character if missing
            if (last != File.separatorChar) {
                _path = StringUtils.newBuilder(path).append(File.separator).toString();
            } else {
                _path = path;
            }
        }
        entries.clear();
        if (!_path.equals("/")) {
            entries.add(new LocalFileEntry(FileEntry.Type.PARENT, iconProvider.context.getString(R.string.go_to_parent_storage), FileIconProvider::loadParentIcon, 0L, 0L));
        }
        // listFiles returns null when the path is not a readable directory, which leaves only the
        // parent row, or nothing at root.
        File[] list = new File(_path).listFiles(FileEntryFilter.INSTANCE);
        if (list != null) {
            for (File file : list) {
                FileIconProvider provider = iconProvider;
                String name = file.getName();
                String absolutePath = file.getAbsolutePath();
                String mimeType = ViewUtils.getMimeType(name);
                LocalFileEntry entry;
                if (file.isDirectory()) {
                    // Each icon loader is a lambda that captures this file's path, provider or
                    // icon resource, so each row's icon is loaded later with the values taken
                    // here.
                    entry = new LocalFileEntry(FileEntry.Type.FOLDER, name, FileIconProvider::loadFolderIcon, file.lastModified(), 0L);
                } else if (mimeType.startsWith("image")) {
                    entry = new LocalFileEntry(FileEntry.Type.FILE, name, target -> FileIconProvider.loadImageThumbnail(absolutePath, target), file.lastModified(), file.length());
                } else if (mimeType.startsWith("video")) {
                    entry = new LocalFileEntry(FileEntry.Type.FILE, name, target -> provider.loadVideoThumbnail(absolutePath, target), file.lastModified(), file.length());
                } else {
                    int iconRes = ViewUtils.getFileIconRes(provider.context, name);
                    entry = new LocalFileEntry(FileEntry.Type.FILE, name, target -> FileIconProvider.loadTypeIcon(iconRes, target), file.lastModified(), file.length());
                }
                entries.add(entry);
            }
        }
        Collections.sort(entries, comparator);
        currentPath = _path;
        ((LocalFileExplorerActivity) host).path.setText(_path);
        // The adapter receives the same list object, not a copy, so the clear() at the start of
        // the next load also empties the adapter's list.
        adapter.items = entries;
        adapter.currentPath = currentPath;
        adapter.notifyDataSetChanged();
        ((LocalFileExplorerActivity) host).listview.scrollToPosition(0);
    }

    @Override
    public final void openAppFolder() {
        ((LocalFileExplorerActivity) host).container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Joins the parts with a separator, and loadDirectory then appends the trailing one.
        String destPath = rootDirectory + File.separatorChar + resources.getString(R.string.app_folder_name);
        loadDirectory(destPath);
        if (mode == 2) {
            ((LocalFileExplorerActivity) host).actionBar.setTitle(R.string.action_upload_file);
        } else {
            ((LocalFileExplorerActivity) host).actionBar.setTitle(R.string.download_file_explorer_title);
        }
    }
}
