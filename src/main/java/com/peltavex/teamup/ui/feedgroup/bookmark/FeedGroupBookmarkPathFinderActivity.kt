package com.peltavex.teamup.ui.feedgroup.bookmark

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.peltavex.teamup.rnc.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppSettings
import unnamed.BaseActivity
import unnamed.BookmarkFolderClickListener
import unnamed.BookmarkFolderNode
import unnamed.BookmarkPathMapConsumer
import unnamed.BookmarkPathResetAction
import unnamed.FeedGroupFolderRepository
import unnamed.FeedGroupRepository2
import unnamed.SnackbarUtils

/**
 * Picks the bookmark folder a feed group is filed in: the folders of the feed group bookmarks are
 * browsed from the top ("/"), a folder can be made in the one shown, and "done" files the group in
 * the folder shown and saves every folder.
 */
class FeedGroupBookmarkPathFinderActivity : BaseActivity() {

    lateinit var feedGroupFolderRepository: FeedGroupFolderRepository
    lateinit var feedGroupRepository: FeedGroupRepository2
    lateinit var appSettings: AppSettings

    /** Every folder by path ("/" is the top). */
    val cachedMap = LinkedHashMap<String, BookmarkFolderNode>()
    /** The folders as loaded; the same map as [cachedMap]. */
    val bookmarkPaths: LinkedHashMap<String, BookmarkFolderNode>
        get() = cachedMap
    /** The folder shown. */
    var currentPath = "/"
    /** The create-folder dialog. */
    var dialog: Dialog? = null

    private var teamIndex = 0L
    private var feedGroupIndex = 0L
    private val childPaths = ArrayList<String>()
    private lateinit var listAdapter: ArrayAdapter<String>
    private val disposables = CompositeDisposable()

    /** Whether a folder is shown collapsed on the feed group tab ("bf" + folder name). */
    inner class FoldPrefs {
        fun setFolded(folderName: String, folded: Boolean) {
            appSettings.preferences.edit().putBoolean("bf$folderName", folded).apply()
        }
    }

    val foldPrefs = FoldPrefs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_group_bookmark_path_finder)
        teamIndex = intent.getLongExtra("teamIndex", 0L)
        feedGroupIndex = intent.getLongExtra("feedGroupIndex", 0L)

        findViewById<View>(R.id.bookmark_path_close).setOnClickListener { finish() }
        findViewById<View>(R.id.bookmark_path_new_group).setOnClickListener { showFolderDialog() }
        findViewById<View>(R.id.bookmark_path_done).setOnClickListener { save() }

        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        val list = findViewById<ListView>(R.id.bookmark_path_list)
        list.adapter = listAdapter
        list.setOnItemClickListener { _, _, position, _ ->
            // Row 0 leads up while a subfolder is shown; the others open a subfolder.
            if (currentPath != "/" && position == 0) {
                refreshFolderList(currentPath.substring(0, currentPath.dropLast(1).lastIndexOf('/') + 1))
            } else {
                refreshFolderList(childPaths[if (currentPath != "/") position - 1 else position])
            }
        }

        val resetAction = BookmarkPathResetAction(this)
        disposables.add(
            feedGroupFolderRepository.getFeedGroupFolders(Unit)
                .doOnSuccess(BookmarkPathMapConsumer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resetAction.invoke(it) }, { showError() })
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /** The last name of a folder path: "/a/b/" gives "b". */
    fun getFolderName(path: String): String = path.trimEnd('/').substringAfterLast('/')

    /** Shows the subfolders of path. */
    fun refreshFolderList(path: String) {
        currentPath = path
        childPaths.clear()
        cachedMap[path]?.children?.keys?.let { childPaths.addAll(it) }
        val rows = ArrayList<String>()
        if (path != "/") {
            rows.add(getString(R.string.go_to_parent_node, getFolderName(path.substring(0, path.dropLast(1).lastIndexOf('/') + 1)).ifEmpty { getString(R.string.favorite) }))
        }
        childPaths.mapTo(rows) { getFolderName(it) }
        listAdapter.clear()
        listAdapter.addAll(rows)
        findViewById<TextView>(R.id.bookmark_path_text).text =
            path.split("/").filter { it.isNotEmpty() }.joinToString(" > ").ifEmpty { getString(R.string.favorite) }
    }

    private fun showFolderDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_bookmark_group_name, null)
        val ok = view.findViewById<Button>(R.id.bookmark_group_ok)
        // The typed name travels in the button's tag.
        view.findViewById<EditText>(R.id.bookmark_group_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                ok.tag = s?.toString()
            }
        })
        ok.setOnClickListener(BookmarkFolderClickListener(0, this))
        view.findViewById<View>(R.id.bookmark_group_cancel).setOnClickListener(BookmarkFolderClickListener(1, this))
        dialog = Dialog(this).apply {
            setContentView(view)
            show()
        }
    }

    /** Files the feed group in the folder shown (taking it out of any other) and saves every folder. */
    private fun save() {
        val folders = JsonArray()
        cachedMap.forEach { (path, node) ->
            val ids = JsonArray()
            node.feedGroups.filter { it.feedGroupId != feedGroupIndex }.forEach { ids.add(it.feedGroupId) }
            if (path == currentPath) ids.add(feedGroupIndex)
            folders.add(JsonObject().apply {
                addProperty("path", path)
                add("feedgroups", ids)
            })
        }
        disposables.add(
            feedGroupRepository.bookmarkFeedGroups(folders.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finish() }, { showError() })
        )
    }

    private fun showError() {
        SnackbarUtils.makeSnackbarRes(this, R.string.occur_error, -1).show()
    }

    companion object {
        fun start(context: Context, teamIndex: Long, feedGroupIndex: Long) {
            context.startActivity(Intent(context, FeedGroupBookmarkPathFinderActivity::class.java)
                .putExtra("teamIndex", teamIndex)
                .putExtra("feedGroupIndex", feedGroupIndex))
        }

        fun navigateToPath(activity: FeedGroupBookmarkPathFinderActivity, path: String) {
            activity.refreshFolderList(path)
        }
    }
}
