/*
 * Loads the bookmark tree once, lets the user walk it and change it in memory, and sends it back
 * only when save is pressed. BookmarkTreeBuilder fills cachedMap from the fetched bookmarks.
 * loadFolder turns the node at a path into the rows in items, which RowAdapter draws and the click
 * handlers read by position. Group edits (new, delete, and moves through updateCache) change
 * cachedMap and the child maps of its nodes, then reload the group shown. save builds its JSON
 * from the whole cachedMap, so nothing reaches the server before then.
 */
package com.peltavex.teamup.ui.bookmark

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.peltavex.teamup.rnc.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import unnamed.AlertDialogBuilder
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.DynamicListAdapter
import unnamed.BookmarkEditClickListener
import unnamed.BookmarkEditCloseListener
import unnamed.BookmarkGroupRenameListener
import unnamed.BookmarkPathClickListener
import unnamed.BookmarkTreeBuilder
import unnamed.BookmarkUserUseCase
import unnamed.DatabaseHelper
import unnamed.DepartmentRepository
import unnamed.FolderNode
import unnamed.BookmarkListItem
import unnamed.UserBookmarkRepository

/**
 * Edits the colleague bookmarks (opened with TEAM_INDEX_EXTRA): groups (create, rename, delete)
 * and the colleagues filed in them (remove). Saving sends every group with its colleagues.
 */
class BookmarkEditActivity : BaseActivity() {

    /** Every group by path ("/" is the top). */
    val cachedMap = LinkedHashMap<String, FolderNode>()
    /** The same groups as the tree builder fills them. */
    val folderMap: MutableMap<String, FolderNode>
        get() = cachedMap
    var rootFolder = FolderNode("/")
    /** The group shown. */
    var currentPath = "/"
    /** The subgroups of the group shown, by path. */
    @JvmField
    var groups: MutableMap<String, FolderNode> = LinkedHashMap()
    /** The rows shown: the way up, the subgroups, then the colleagues. */
    val items = ArrayList<BookmarkListItem>()

    /** The new-group dialog. */
    @JvmField
    var editDialog: Dialog? = null
    /** The rename dialog. */
    var dialog: Dialog? = null

    /**
     * Reads items each time the list asks, so changing items and then calling refreshView is
     * enough to redraw.
     */
    val mAdapter = RowAdapter()
    /**
     * Built on first use, from the app component's API client; the fetch in onCreate and the post
     * in save share this one instance.
     */
    private val repository by lazy { UserBookmarkRepository(AppComponent.get().api) }
    /**
     * Holds the fetch and save subscriptions so onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmark_edit)
        val list = findViewById<EditDynamicListView>(R.id.bookmark_edit_list)
        list.adapter = mAdapter
        // the rows dragged are the items shown, within the groups of the folder shown
        list.items = items
        list.sections = cachedMap
        list.setOnItemClickListener { _, _, position, _ ->
            when (val item = items[position]) {
                is BookmarkListItem.FileItem -> loadFolder(item.path)
                is BookmarkListItem.FolderItem -> loadFolder(item.path)
                is BookmarkListItem.PersonItem -> {
                    // Only flips the row's own flag; cachedMap is untouched, and save takes the
                    // colleagues from the nodes, not from this flag.
                    item.selected = !item.selected
                    refreshView()
                }
            }
        }
        // A group row's long press: rename it, or mark it for the delete button (half alpha).
        list.setOnItemLongClickListener { _, _, position, _ ->
            val item = items[position]
            // Only group rows react; the up row and colleague rows do nothing on a long press.
            if (item is BookmarkListItem.FolderItem) {
                AlertDialogBuilder(this).apply {
                    addItem(R.string.rename_group) { showRenameDialog(item) }
                    addItem(R.string.delete) {
                        // Delete is two steps: this only marks or unmarks the row, and
                        // handleFolderItem later removes the marked rows.
                        item.checked = !item.checked
                        refreshView()
                    }
                    show()
                }
            }
            // Returning true consumes the long press on every row, so Android does not also
            // deliver a click for it.
            true
        }
        findViewById<View>(R.id.bookmark_edit_close).setOnClickListener(BookmarkEditCloseListener(this))
        findViewById<View>(R.id.bookmark_edit_save).setOnClickListener { save() }
        findViewById<View>(R.id.bookmark_edit_new_folder).setOnClickListener {
            // The same dialog serves new groups and renames. Here it starts empty, and the
            // listener built with 0 is wired as OK and the one with 1 as cancel.
            editDialog = nameDialog(BookmarkEditClickListener(0, this), BookmarkEditClickListener(1, this), "")
        }
        findViewById<View>(R.id.bookmark_edit_delete).setOnClickListener(BookmarkPathClickListener(this))

        val useCase = BookmarkUserUseCase(repository, DepartmentRepository(DatabaseHelper.instance))
        // The map sits after observeOn, so BookmarkTreeBuilder fills cachedMap on the main thread,
        // where loadFolder and the click handlers later read it. A successful fetch shows the top
        // group; a failed one closes the screen.
        disposables.add(
            useCase.fetchBookmarks(Unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(BookmarkTreeBuilder(this))
                .subscribe({ loadFolder("/") }, { finish() })
        )
    }

    override fun onDestroy() {
        // Disposes a fetch or save still running, so its callback can't touch the views or finish
        // the screen after it is gone.
        disposables.clear()
        super.onDestroy()
    }

    /** The last name of a group path: "/a/b/" gives "b". */
    fun getDisplayName(path: String): String = path.trimEnd('/').substringAfterLast('/')

    /** Shows the group at path. */
    fun loadFolder(path: String) {
        // A path not in cachedMap, for example a group just deleted, leaves the screen and
        // currentPath as they were.
        val node = cachedMap[path] ?: return
        currentPath = path
        findViewById<EditDynamicListView>(R.id.bookmark_edit_list).currentPath = path
        // groups is the node's own children map, not a copy, so saveGroupName adding to groups
        // also adds the child to this node.
        groups = node.children
        items.clear()
        if (path != "/") {
            // Cuts after the slash that comes before the trailing one. "/a/b/" drops to "/a/b",
            // whose last slash is at index 2, giving "/a/"; "/a/" gives "/".
            val parentPath = path.substring(0, path.dropLast(1).lastIndexOf('/') + 1)
            // The top has no name, since getDisplayName("/") is empty, so its up row shows the
            // favorite label.
            items.add(BookmarkListItem.FileItem(getDisplayName(parentPath).ifEmpty { getString(R.string.favorite) }, parentPath))
        }
        // Subgroups come in the children map's order, then the colleagues. The click handlers
        // index items by row position, so items must match the rows one to one.
        node.children.keys.forEach { items.add(BookmarkListItem.FolderItem(getDisplayName(it), it)) }
        node.users.forEachIndexed { position, user ->
            items.add(
                BookmarkListItem.PersonItem(
                    user.name, user.profileImage, user.profileImage, position, user.position,
                    user.userIndex, 0L, tag = user
                )
            )
        }
        refreshView()
    }

    /** Redraws the rows and the path of the group shown. */
    fun refreshView() {
        mAdapter.notifyDataSetChanged()
        // The path "/a/b/" shows as "a > b"; the top splits to nothing and shows the favorite
        // label.
        findViewById<TextView>(R.id.bookmark_edit_path).text =
            currentPath.split("/").filter { it.isNotEmpty() }.joinToString(" > ").ifEmpty { getString(R.string.favorite) }
    }

    /** The delete button's group rows: a marked group goes with everything in it. */
    fun handleFolderItem(item: BookmarkListItem.FolderItem) {
        // Called for group rows when delete is pressed; unmarked rows are left alone.
        if (!item.checked) return
        cachedMap[currentPath]?.children?.remove(item.path)
        // Drops the group and every group below it from cachedMap, so save no longer sends them.
        // The trailing slash keeps "/a/" from matching a sibling "/ab/". filter copies the keys
        // first, so nothing is removed while cachedMap is being iterated.
        cachedMap.keys.filter { it.startsWith(item.path) }.forEach { cachedMap.remove(it) }
        loadFolder(currentPath)
    }

    /** Moves node and its subgroups from previousPath to afterPath. */
    fun updateCache(node: FolderNode, previousPath: String, afterPath: String) {
        // Kotlin's String replaceFirst replaces literal text, not a pattern, and only the first
        // hit: moving "/a/" to "/c/" turns "/a/b/" into "/c/b/".
        node.path = node.path.replaceFirst(previousPath, afterPath)
        // The children are copied and the map cleared before refilling, because every key changes
        // and the map can't be rewritten while it is iterated; the LinkedHashMap copy keeps their
        // order.
        val children = LinkedHashMap(node.children)
        node.children.clear()
        children.forEach { (path, child) ->
            updateCache(child, previousPath, afterPath)
            node.children[path.replaceFirst(previousPath, afterPath)] = child
        }
    }

    /** Creates the group name in the group shown. */
    fun saveGroupName(groups: MutableMap<String, FolderNode>, name: String) {
        // Paths end in a slash: the name "x" in "/a/" gives "/a/x/", the form getDisplayName and
        // the prefix match in handleFolderItem expect.
        val path = "$currentPath$name/"
        val node = FolderNode(path)
        // Added to cachedMap so save sends it, and to groups, the shown node's children, so
        // loadFolder lists it; it starts with no colleagues.
        cachedMap[path] = node
        groups[path] = node
        loadFolder(currentPath)
    }

    /** Renames a group row: the dialog's OK goes to BookmarkGroupRenameListener. */
    fun showRenameDialog(item: BookmarkListItem.FolderItem) {
        // Starts filled with the group's current name; cancel only closes the dialog.
        dialog = nameDialog(BookmarkGroupRenameListener(this, item), View.OnClickListener { dialog?.dismiss() }, item.name)
    }

    private fun nameDialog(okListener: View.OnClickListener, cancelListener: View.OnClickListener, initial: String): Dialog {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_bookmark_group_name, null)
        val ok = view.findViewById<Button>(R.id.bookmark_group_ok)
        val input = view.findViewById<EditText>(R.id.bookmark_group_name)
        // The typed name travels in the button's tag.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                ok.tag = s?.toString()
            }
        })
        // The watcher is in place before setText, so the starting name also lands in the tag and
        // an untouched rename dialog still carries it.
        input.setText(initial)
        ok.setOnClickListener(okListener)
        view.findViewById<View>(R.id.bookmark_group_cancel).setOnClickListener(cancelListener)
        // The dialog is already showing when it is returned; the caller keeps it only to dismiss
        // it later.
        return Dialog(this).apply {
            setContentView(view)
            show()
        }
    }

    /** Sends every group with its colleagues, then closes with RESULT_OK. */
    private fun save() {
        // One entry per group in cachedMap order, the top "/" included, for example
        // {"path":"/a/","users":[{"team_idx":3,"user_idx":7}]}. Groups deleted earlier are simply
        // absent.
        val folders = JsonArray()
        cachedMap.forEach { (path, node) ->
            val users = JsonArray()
            node.users.forEach { user ->
                users.add(JsonObject().apply {
                    addProperty("team_idx", user.teamIndex)
                    addProperty("user_idx", user.userIndex)
                })
            }
            folders.add(JsonObject().apply {
                addProperty("path", path)
                add("users", users)
            })
        }
        disposables.add(
            repository.postBookmark(folders.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a server success returns RESULT_OK and closes the screen.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    // On failure the screen stays with all edits in memory, so save can be pressed
                    // again.
                    it.printStackTrace()
                    Toast.makeText(this, R.string.occur_error, Toast.LENGTH_SHORT).show()
                })
        )
    }

    /** One text row per item; a group marked for delete shows at half alpha. */
    inner class RowAdapter : DynamicListAdapter() {
        override fun getCount(): Int = items.size
        override fun getItem(position: Int): Any = items[position]
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Rows are reused through convertView, so every property set below must be set on each
            // call.
            val view = convertView
                ?: LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            val text = view.findViewById<TextView>(android.R.id.text1)
            // Reset first, because a recycled view may come from a marked group row and would
            // otherwise stay faded.
            view.alpha = 1.0f
            when (val item = items[position]) {
                is BookmarkListItem.FileItem -> text.text = getString(R.string.go_to_parent_node, item.name)
                is BookmarkListItem.FolderItem -> {
                    text.text = item.name
                    if (item.checked) view.alpha = 0.5f
                }
                is BookmarkListItem.PersonItem -> text.text = if (item.positionString.isEmpty()) item.name else "${item.name} (${item.positionString})"
            }
            return view
        }
    }

    companion object {
        /**
         * A character class: a single backslash, slash, pipe, double quote or angle bracket
         * anywhere in the name makes find succeed.
         */
        private val INVALID_NAME = Pattern.compile("[\\\\/|\"<>]")

        /**
         * The OK button's tag as the dialog's watcher stored it, trimmed; a tag that is still null
         * gives an empty string.
         */
        @JvmStatic
        fun getInputText(activity: BookmarkEditActivity, tag: Any?): String = (tag as String?)?.trim().orEmpty()

        /** Whether the group at path already holds a group called name. */
        @JvmStatic
        fun isDuplicate(activity: BookmarkEditActivity, path: String, name: String): Boolean =
            activity.cachedMap[path]?.children?.keys?.any { activity.getDisplayName(it) == name } == true

        /**
         * Like isDuplicate, but over a map the caller already holds, such as groups, the children
         * of the group shown.
         */
        @JvmStatic
        fun isDuplicatedName(activity: BookmarkEditActivity, groups: Map<String, FolderNode>, name: String): Boolean =
            groups.keys.any { activity.getDisplayName(it) == name }

        /** A group name can't hold \ / | " < or >. */
        @JvmStatic
        fun isValid(activity: BookmarkEditActivity, name: String): Boolean = !INVALID_NAME.matcher(name).find()

        @JvmStatic
        fun isValidName(activity: BookmarkEditActivity, name: String): Boolean = isValid(activity, name)
    }
}
