/*
 * Loads the bookmark folder tree once into cachedMap, keyed by folder path, and shows one folder
 * at a time through loadPath. loadPath rebuilds the adapter's rows and ids and hands the same row
 * list and map to the drag-sorting list view. Creating, renaming and deleting folders change
 * cachedMap and the nodes' children maps in place, then redraw through loadPath. Row check boxes
 * set flags on the SearchResult items, and refreshSelection gathers those into selectedItems. save
 * serialises cachedMap in its key order. Folder paths start and end with '/', and the top folder
 * is "/".
 */
package com.peltavex.teamup.ui.feedgroup.bookmark

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.peltavex.teamup.rnc.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.regex.Pattern
import javax.inject.Inject
import unnamed.AppSettings
import unnamed.BaseActivity
import unnamed.BookmarkDeleteClickListener
import unnamed.BookmarkEditDismissListener
import unnamed.BookmarkFolderNode
import unnamed.BookmarkOrganizationAdapter
import unnamed.BookmarkSaveClickListener
import unnamed.FeedGroupBookmarkClickListener
import unnamed.FeedGroupBookmarkErrorHandler
import unnamed.FeedGroupFolderRepository
import unnamed.FeedGroupRepository2
import unnamed.FinishActivityRunnable
import unnamed.FolderRenameClickListener
import unnamed.RootFolderSelector
import unnamed.SearchResult

/**
 * Edits the feed group bookmarks: folders (create, rename, reorder, delete) and the groups filed
 * in them (reorder, remove). Saving sends every folder with its groups.
 */
class FeedGroupBookmarkEditActivity : BaseActivity(), View.OnClickListener {

    /**
     * Supplies the folder tree loaded in onCreate.
     */
    @Inject
    lateinit var feedGroupFolderRepository: FeedGroupFolderRepository

    /**
     * Receives the saved bookmarks in save.
     */
    @Inject
    lateinit var feedGroupRepository: FeedGroupRepository2

    /**
     * Holds the preferences that FoldPrefs writes to.
     */
    @Inject
    lateinit var appSettings: AppSettings

    /** Every folder by path ("/" is the top). */
    val cachedMap = LinkedHashMap<String, BookmarkFolderNode>()
    /** The folder shown. */
    var currentPath = "/"
    /** The folder a new folder is created in. */
    var currentFolder = "/"
    /** The bookmarked group ids as loaded, in order. */
    var initialBookmarkIds: List<Long> = emptyList()
    /**
     * The checked rows of the shown folder. refreshSelection rebuilds it from the adapter, and
     * loadPath empties it first.
     */
    val selectedItems = LinkedHashSet<SearchResult>()

    /** The paths of the folders ticked, and their names (BookmarkEditResultConsumer). */
    val selectedIds = LinkedHashSet<String>()
    var selectedFolders: List<String> = emptyList()

    /**
     * Each path becomes its last segment through directoryOf: ["/a/", "/a/b/"] gives ["a", "b"].
     */
    fun collectNames(paths: Collection<String>): List<String> = paths.map(::directoryOf)

    /** The create-folder dialog. */
    var folderDialog: Dialog? = null
    /** The rename dialog. */
    var dialog: Dialog? = null

    /**
     * Assigned in onCreate. loadPath and selectFolder need it set before they run.
     */
    lateinit var mAdapter: BookmarkOrganizationAdapter
    /**
     * Receives the same row list and cachedMap itself, not copies.
     */
    private lateinit var listView: FeedGroupEditDynamicListView
    private val disposables = CompositeDisposable()

    /** Whether a folder is shown collapsed on the feed group tab ("bf" + folder name). */
    inner class FoldPrefs {
        // Uses the same "bf" + name key that FeedGroupViewModel.setFolderCollapsed writes. The key
        // holds only the bare folder name, so same-named folders under different parents share one
        // flag.
        fun setFolded(folderName: String, folded: Boolean) {
            appSettings.preferences.edit().putBoolean("bf$folderName", folded).apply()
        }
    }

    val foldPrefs = FoldPrefs()

    /** The folders' collapsed flags, by folder name (BookmarkMapConsumer fills it). */
    val bookmarks = LinkedHashMap<String, Boolean>()

    /** All folders, in order, for saving. */
    val bookmarkGroups: Map<String, BookmarkFolderNode>
        get() = cachedMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_group_bookmark_edit)
        mAdapter = BookmarkOrganizationAdapter(this, this)
        listView = findViewById(R.id.bookmark_edit_list)
        listView.adapter = mAdapter
        // cachedMap's key order is the folder order that loadPath shows and that save sends.
        listView.groups = cachedMap
        listView.dragHandleId = R.id.drag_img
        // Tapping the up row or a folder row opens that folder. Group rows do nothing here.
        listView.setOnItemClickListener { _, _, position, _ ->
            when (val item = mAdapter.items[position]) {
                is SearchResult.PathSearchResult -> loadPath(item.path)
                is SearchResult.FolderSearchResult -> loadPath(item.path)
                is SearchResult.FileSearchResult -> Unit
            }
        }
        findViewById<View>(R.id.bookmark_edit_close).setOnClickListener(BookmarkSaveClickListener(this))
        findViewById<View>(R.id.bookmark_edit_save).setOnClickListener { save() }
        findViewById<View>(R.id.bookmark_edit_new_folder).setOnClickListener { showFolderDialog() }
        findViewById<View>(R.id.bookmark_edit_delete).setOnClickListener(BookmarkDeleteClickListener(this))

        // Until this load arrives cachedMap is empty, so loadPath stops at its missing-node check.
        disposables.add(
            feedGroupFolderRepository.getFeedGroupFolders(Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ folders ->
                    cachedMap.clear()
                    // Cleared first, so a delivery replaces any earlier contents rather than
                    // merging with them.
                    cachedMap.putAll(folders)
                    // A snapshot taken before any edit, in folder order. Two folders holding
                    // groups [3,5] and [7] give [3,5,7].
                    initialBookmarkIds = toBookmarkIds(cachedMap)
                    RootFolderSelector(this).invoke(folders)
                }, { FeedGroupBookmarkErrorHandler<Throwable>(this).accept(it) })
        )
    }

    override fun onDestroy() {
        // Disposing before super stops the load and save callbacks from reaching a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    /** The row's edit button renames its folder; its check box selects the row. */
    override fun onClick(v: View) {
        // Views without a SearchResult tag are ignored.
        val item = v.tag as? SearchResult ?: return
        if (v is CheckBox) {
            // Folder rows use their directory flag as the checked state and group rows their
            // selected flag. The up row can't be selected.
            when (item) {
                is SearchResult.FolderSearchResult -> item.directory = v.isChecked
                is SearchResult.FileSearchResult -> item.selected = v.isChecked
                is SearchResult.PathSearchResult -> Unit
            }
            refreshSelection()
        } else if (item is SearchResult.FolderSearchResult) {
            // A tagged click on a folder row that isn't its check box opens rename.
            showRenameDialog(item)
        }
    }

    /** The last name of a folder path: "/a/b/" gives "b". */
    fun directoryOf(path: String): String = path.trimEnd('/').substringAfterLast('/')

    /** Shows the folder at path: the way up, its folders, then its groups. */
    fun loadPath(path: String) {
        // Set before the lookup, so an unknown path still becomes current while the rows stay as
        // they were.
        currentPath = path
        selectedItems.clear()
        val node = cachedMap[path] ?: return
        val items = ArrayList<SearchResult>()
        if (path != "/") {
            // Cuts after the second-to-last slash: "/a/b/" gives "/a/", and "/a/" gives "/". The
            // top folder's empty last name shows as the favourite label.
            val parentPath = path.substring(0, path.dropLast(1).lastIndexOf('/') + 1)
            items.add(SearchResult.PathSearchResult(directoryOf(parentPath).ifEmpty { getString(R.string.favorite) }, parentPath))
        }
        // Folders in the order of cachedMap, which the list view reorders.
        cachedMap.keys.filter { it in node.children.keys }.forEach {
            items.add(SearchResult.FolderSearchResult(directoryOf(it), it))
        }
        // Each group row keeps the group in tag and its id in timestamp. A group with non-empty
        // extraText is marked hidden and shows that text as its team name.
        node.feedGroups.forEach {
            items.add(
                SearchResult.FileSearchResult(
                    name = it.groupName,
                    thumbnail = it.thumbnail,
                    timestamp = it.feedGroupId,
                    tag = it,
                    teamName = it.extraText ?: "",
                    hidden = !it.extraText.isNullOrEmpty()
                )
            )
        }
        mAdapter.items = items
        // Ids are positions in this list and are rebuilt on every load, so they match only the
        // rows currently shown.
        mAdapter.itemIds.clear()
        items.forEachIndexed { index, item -> mAdapter.itemIds[item] = index.toLong() }
        listView.items = items
        // Tells the list view which folder the rows belong to.
        listView.rootKey = path
        mAdapter.notifyDataSetChanged()
        // The path "/a/b/" shows as "a > b". The top folder shows the favourite label.
        findViewById<TextView>(R.id.bookmark_edit_path).text =
            path.split("/").filter { it.isNotEmpty() }.joinToString(" > ").ifEmpty { getString(R.string.favorite) }
        refreshSelection()
    }

    /** Collects the checked rows and enables delete when there are any. */
    fun refreshSelection() {
        selectedItems.clear()
        mAdapter.items.forEach {
            if ((it is SearchResult.FolderSearchResult && it.directory) || (it is SearchResult.FileSearchResult && it.selected)) {
                selectedItems.add(it)
            }
        }
        // Delete is enabled while at least one folder or group is checked.
        findViewById<View>(R.id.bookmark_edit_delete).isEnabled = selectedItems.isNotEmpty()
    }

    /** Deletes a folder with everything in it. */
    fun removeFolder(folder: SearchResult.FolderSearchResult) {
        // Unlinks the folder from the shown folder, then drops every path that starts with its
        // path. Removing "/a/" drops "/a/" and "/a/x/" but not "/ab/", because the prefix keeps
        // its trailing slash.
        cachedMap[currentPath]?.children?.remove(folder.path)
        cachedMap.keys.filter { it.startsWith(folder.path) }.forEach { cachedMap.remove(it) }
        loadPath(currentPath)
    }

    /** Moves node and its subfolders from prevPath to nextPath. */
    fun updateNodePath(node: BookmarkFolderNode, prevPath: String, nextPath: String) {
        // Replaces the first literal occurrence: moving "/a/" to "/c/" turns "/a/b/" into "/c/b/".
        // Only the nodes and their children maps change; cachedMap's own keys are left as they
        // are.
        node.path = node.path.replaceFirst(prevPath, nextPath)
        // Copied before clearing, so the loop can put each child back under its rewritten key.
        val children = LinkedHashMap(node.children)
        node.children.clear()
        children.forEach { (path, child) ->
            updateNodePath(child, prevPath, nextPath)
            node.children[path.replaceFirst(prevPath, nextPath)] = child
        }
    }

    /** Creates the folder name under parentPath. */
    fun applyFolderName(parentPath: String, name: String) {
        // The name "x" under "/a/" becomes "/a/x/", keeping the trailing slash that loadPath and
        // removeFolder rely on.
        val path = "$parentPath$name/"
        val node = BookmarkFolderNode(path)
        // Added at the end of cachedMap, so it shows after the existing sibling folders and is
        // sent last in save.
        cachedMap[path] = node
        cachedMap[parentPath]?.children?.put(path, node)
        // Stores the new folder as not collapsed.
        foldPrefs.setFolded(name, false)
        // Redraws currentPath, which is not necessarily parentPath.
        loadPath(currentPath)
    }

    /** The bookmarked group ids in folder order. */
    fun toBookmarkIds(groups: Map<String, BookmarkFolderNode>): List<Long> =
        groups.values.flatMap { folder -> folder.feedGroups.map { it.feedGroupId } }

    private fun nameDialog(okListener: View.OnClickListener, cancelListener: View.OnClickListener, initial: String): Dialog {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_bookmark_group_name, null)
        val ok = view.findViewById<Button>(R.id.bookmark_group_ok)
        val input = view.findViewById<EditText>(R.id.bookmark_group_name)
        // The typed name travels in the button's tag.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // The ok button's tag tracks the typed text, and folderNameFromTag later reads it
            // back.
            override fun afterTextChanged(s: Editable?) {
                ok.tag = s?.toString()
            }
        })
        // Runs after the watcher is attached, so the pre-filled name reaches the ok button's tag
        // too.
        input.setText(initial)
        ok.setOnClickListener(okListener)
        view.findViewById<View>(R.id.bookmark_group_cancel).setOnClickListener(cancelListener)
        return Dialog(this).apply {
            setContentView(view)
            show()
        }
    }

    private fun showFolderDialog() {
        // Records the folder that the new folder goes into at the moment the dialog opens.
        currentFolder = currentPath
        // Both buttons use FeedGroupBookmarkClickListener, told apart by 0 and 1.
        folderDialog = nameDialog(FeedGroupBookmarkClickListener(0, this), FeedGroupBookmarkClickListener(1, this), "")
    }

    private fun showRenameDialog(folder: SearchResult.FolderSearchResult) {
        // The input starts with the folder's current name.
        dialog = nameDialog(FolderRenameClickListener(this, folder), BookmarkEditDismissListener(this), folder.name)
    }

    /** Sends every folder with the ids of its groups, then closes. */
    private fun save() {
        // One object per folder in cachedMap order, such as {"path":"/a/","feedgroups":[3,5]}. The
        // top folder "/" is included.
        val folders = JsonArray()
        cachedMap.forEach { (path, node) ->
            val ids = JsonArray()
            node.feedGroups.forEach { ids.add(it.feedGroupId) }
            folders.add(JsonObject().apply {
                addProperty("path", path)
                add("feedgroups", ids)
            })
        }
        // The whole array is sent as one JSON string. The result goes to FinishActivityRunnable
        // and errors go to FeedGroupBookmarkErrorHandler.
        disposables.add(
            feedGroupRepository.bookmarkFeedGroups(folders.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FinishActivityRunnable(this), FeedGroupBookmarkErrorHandler<Throwable>(this))
        )
    }

    companion object {
        /**
         * Used with find(), so a single listed character anywhere in the name makes it invalid.
         */
        private val INVALID_NAME = Pattern.compile("[\\\\/|\"<>]")

        /**
         * A null tag gives an empty name, and surrounding spaces are trimmed.
         */
        @JvmStatic
        fun folderNameFromTag(activity: FeedGroupBookmarkEditActivity, tag: Any?): String =
            (tag as String?)?.trim().orEmpty()

        /** Whether the folder at path already holds a folder called name. */
        @JvmStatic
        fun isDuplicateName(activity: FeedGroupBookmarkEditActivity, path: String, name: String): Boolean =
            activity.cachedMap[path]?.children?.keys?.any { activity.directoryOf(it) == name } == true

        /** A folder name can't hold \ / | " < or >. */
        @JvmStatic
        fun isValidName(activity: FeedGroupBookmarkEditActivity, name: String): Boolean =
            !INVALID_NAME.matcher(name).find()

        /**
         * Calls loadPath, so it leaves the rows unchanged while cachedMap lacks the path.
         */
        @JvmStatic
        fun selectFolder(activity: FeedGroupBookmarkEditActivity, path: String) {
            activity.loadPath(path)
        }
    }
}
