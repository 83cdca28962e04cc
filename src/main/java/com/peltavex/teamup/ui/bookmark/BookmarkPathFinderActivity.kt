/*
 * Fetches the bookmark tree, lets the user walk its groups and add new ones, then files one
 * colleague into the group shown. BookmarkPathMapper fills folders from the fetched list.
 * refreshList rebuilds the adapter's rows from folders for a path, and onParentClick and
 * onFolderClick call it again with the tapped row's path. saveUser sends every group back with the
 * colleague added to the current one and hands success to BookmarkLocationResult.
 */
package com.peltavex.teamup.ui.bookmark

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.peltavex.teamup.rnc.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.BookmarkCloseListener
import unnamed.BookmarkGroupClickListener
import unnamed.BookmarkListener
import unnamed.BookmarkLocationResult
import unnamed.BookmarkPathFinderErrorHandler
import unnamed.BookmarkPathMapper
import unnamed.BookmarkUserUseCase
import unnamed.FolderNode
import unnamed.BookmarkListItem
import unnamed.TeamListAdapter
import unnamed.UserBookmarkRepository

/**
 * Picks the bookmark group (folder) a colleague is filed under, creating groups on the way, and
 * saves the colleague there. Returns the chosen location under "location".
 */
class BookmarkPathFinderActivity : BaseActivity(), BookmarkListener {

    @Inject
    lateinit var bookmarkUserUseCase: BookmarkUserUseCase

    @Inject
    lateinit var userBookmarkRepository: UserBookmarkRepository

    /** Every bookmark group by path ("/" is the top). */
    @JvmField val folders = LinkedHashMap<String, FolderNode>()
    lateinit var rootNode: FolderNode

    /** The group shown. */
    @JvmField var currentPath = "/"
    @JvmField var groupDialog: Dialog? = null

    /**
     * The colleague to file, from INTENT_USER_TEAM_INDEX and userIndex; both stay 0 when the
     * extras are absent.
     */
    private var userTeamIndex = 0L
    private var userIndex = 0L
    /**
     * Group paths left out of the list, compared by exact full path.
     */
    private var excludedDir: List<String> = emptyList()
    private lateinit var listAdapter: TeamListAdapter
    private val disposables = CompositeDisposable()

    /** The names of the groups from the top to the one shown. */
    val pathNodes: List<String>
        get() = currentPath.split("/").filter { it.isNotEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before any later
        // line reads them.
        AppComponent.get().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmark_path_finder)
        // The group to start in. It is checked against the fetched tree once loaded, since it may
        // not exist there.
        currentPath = intent.getStringExtra("currentPath") ?: "/"
        excludedDir = intent.getStringArrayListExtra("excludedDir") ?: emptyList()
        userTeamIndex = intent.getLongExtra("INTENT_USER_TEAM_INDEX", 0L)
        userIndex = intent.getLongExtra("userIndex", 0L)

        findViewById<View>(R.id.bookmark_path_close).setOnClickListener(BookmarkCloseListener(this))
        findViewById<View>(R.id.bookmark_path_new_group).setOnClickListener { showGroupDialog() }
        findViewById<View>(R.id.bookmark_path_done).setOnClickListener { saveUser() }

        listAdapter = TeamListAdapter(this, this)
        findViewById<RecyclerView>(R.id.bookmark_path_list).apply {
            layoutManager = LinearLayoutManager(this@BookmarkPathFinderActivity)
            adapter = listAdapter
        }

        // The mapper runs before observeOn, so folders is filled on the io thread, and the
        // subscribe callback then reads it on the main thread. A start path missing from the tree
        // falls back to the top.
        disposables.add(
            bookmarkUserUseCase.fetchBookmarks(Unit)
                .map { BookmarkPathMapper(this).apply(it.toMutableList()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refreshList(if (folders.containsKey(currentPath)) currentPath else "/") },
                    { BookmarkPathFinderErrorHandler(this).invoke(it) })
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /** The last name of a group path: "/a/b/" gives "b". */
    fun getFolderName(path: String): String = path.trimEnd('/').substringAfterLast('/')

    /** The location shown to the user: "a > b". */
    fun getBookmarkPath(nodes: List<String>): String = nodes.joinToString(" > ")

    /** The row that leads up was tapped. */
    override fun onParentClick(item: BookmarkListItem.FileItem) = refreshList(item.path)

    override fun onFolderClick(item: BookmarkListItem.FolderItem) = refreshList(item.path)

    /** Shows the subgroups of path, below a row that leads up while a group is shown. */
    fun refreshList(path: String) {
        currentPath = path
        listAdapter.items.clear()
        if (path != "/") {
            // Same parent cut as in the edit screen: "/a/b/" gives "/a/", and "/a/" gives "/",
            // whose empty name shows as the favorite label.
            val parent = path.substring(0, path.dropLast(1).lastIndexOf('/') + 1)
            listAdapter.items.add(BookmarkListItem.FileItem(getFolderName(parent).ifEmpty { getString(R.string.favorite) }, parent))
        }
        // An unknown path yields no rows besides the up row; excluded groups are skipped by their
        // full path.
        folders[path]?.children?.keys?.filter { it !in excludedDir }
            ?.mapTo(listAdapter.items) { BookmarkListItem.FolderItem(getFolderName(it), it) }
        listAdapter.notifyDataSetChanged()
        // pathNodes reads currentPath, set at the top of this method, so the label matches the
        // rows just built.
        findViewById<TextView>(R.id.bookmark_path_text).text =
            getBookmarkPath(pathNodes).ifEmpty { getString(R.string.favorite) }
    }

    private fun showGroupDialog() {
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
        // The listeners built with 0 and 1 are wired as OK and cancel; the typed name reaches them
        // through ok.tag.
        ok.setOnClickListener(BookmarkGroupClickListener(0, this))
        view.findViewById<View>(R.id.bookmark_group_cancel).setOnClickListener(BookmarkGroupClickListener(1, this))
        groupDialog = Dialog(this).apply {
            setContentView(view)
            show()
        }
    }

    /** Files the colleague under the group shown and saves every group. */
    private fun saveUser() {
        val groups = JsonArray()
        // Every group is sent, not only the current one, in folders' order, so the colleague's
        // other groups go back as they were.
        folders.forEach { (path, node) ->
            val users = JsonArray()
            node.users.forEach { users.add(userJson(it.teamIndex, it.userIndex)) }
            // The colleague is added only to the group shown, and only if not already there,
            // matched on both team and user index, so saving twice doesn't list it twice.
            if (path == currentPath && node.users.none { it.userIndex == userIndex && it.teamIndex == userTeamIndex }) {
                users.add(userJson(userTeamIndex, userIndex))
            }
            groups.add(JsonObject().apply {
                addProperty("path", path)
                add("users", users)
            })
        }
        disposables.add(
            userBookmarkRepository.postBookmark(groups.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ BookmarkLocationResult(this).invoke() },
                    { BookmarkPathFinderErrorHandler(this).invoke(it) })
        )
    }

    /**
     * The same shape the edit screen sends, for example {"team_idx":3,"user_idx":7}.
     */
    private fun userJson(teamIndex: Long, userIndex: Long) = JsonObject().apply {
        addProperty("team_idx", teamIndex)
        addProperty("user_idx", userIndex)
    }
}
