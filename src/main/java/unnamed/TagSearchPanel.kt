/*
 * Shows a floating list of tag suggestions next to the cursor of a StyleEditText and fills it with
 * paged user or feed results from GetPostTags. A call to searchUser or searchFeed with startIndex
 * 0 starts a new search: it empties that adapter, attaches it to the RecyclerView and sets
 * pageState. Afterwards, onScrolled calls the same method with the current item count as the next
 * offset. Choosing a row hides the list, empties its adapter, returns pageState to IdleSearch and
 * passes the item to selectListener.
 */
package unnamed

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.data.model.TagUserInfo
import com.peltavex.teamup.ui.post.StyleEditText
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlin.math.absoluteValue

/**
 * 탐색 영역 표시 및 업데이트
 */
class TagSearchPanel(
    val postId: Long,
    val getPostTags: GetPostTags,
    val tagContainer: ConstraintLayout,
    var editText: StyleEditText,
    /**
     * 레이어 태그 영역
     */
    val tagWrapper: LinearLayout,
    val tagListView: RecyclerView,
    /**
     * 레이어 태그 위치 조절
     */
    val tagListGuide: Guideline,
    val selectListener: TagListener
): RecyclerView.OnScrollListener() {

    /**
     * Records which search the list is paging; page holds the startIndex the search began with,
     * which this class only sets to 0.
     */
    sealed class SearchState(val page: Int) {
        object IdleSearch: SearchState(0)
        class UserSearch(page: Int): SearchState(page)
        class FeedSearch(page: Int): SearchState(page)
    }

    /**
     * Within this class it is set on a fresh search and on selection, and onScrolled reads it to
     * choose which search to continue.
     */
    var pageState: SearchState = SearchState.IdleSearch
    /**
     * The feed query is kept here so onScrolled can request the next feed page without the caller
     * passing it again.
     */
    var lastQueryId = 0L
    /**
     * This is the limit sent with every page request.
     */
    val pageSize = 20
    /**
     * Each search clears this before subscribing, which disposes any request still in flight, so a
     * late page from an earlier request is never appended.
     */
    val disposables = CompositeDisposable()

    val userAdapter = TagUserAdapter(listener = ::onUserSelected)
    /**
     * True means the user results are exhausted: it becomes true when a page comes back empty, and
     * while it is true every load-more call returns early. A search with startIndex 0 resets it to
     * false.
     */
    var userHasMore = true
    val feedAdapter = TagFeedAdapter(selectTag = ::onFeedSelected)
    /**
     * This follows the same rule as userHasMore, for feed results.
     */
    var feedHasMore = true

    // Pagination
    var currentUserName = ""

    /**
     * The panel starts with the feed adapter attached and registers itself as the list's scroll
     * listener, so paging needs no further setup.
     */
    init {
        tagListView.layoutManager = LinearLayoutManager(tagListView.context, LinearLayoutManager.VERTICAL, false)
        tagListView.adapter = feedAdapter
        tagListView.addOnScrollListener(this)
    }

    /**
     * 태그 판넬 표시 업데이트
     */
    fun updateTagListPosition() {
        editText.run {
            // The layout is null until the text has been laid out; the return then leaves
            // updateTagListPosition itself, so nothing moves.
            val layout = editText.layout ?: return

            // Calculate vertical offset of current cursor position
            val lineOffset = layout.getLineForOffset(selectionStart)
            // Line ascent is negative, so its magnitude is taken; cursorY is the baseline y plus
            // half that magnitude.
            val ascent = layout.getLineAscent(lineOffset).absoluteValue
            val bottom = layout.getLineBaseline(lineOffset)
            val cursorY = bottom + ascent / 2

            // Offset cursor position by location of editText on the screen
            val textRect = Rect()
            editText.getGlobalVisibleRect(textRect)
            val parentRect = Rect()
            tagContainer.getGlobalVisibleRect(parentRect)

            // Converts the cursor's y inside the text into a y inside tagContainer by subtracting
            // the text's scroll and adding the gap between the two views' screen tops. For
            // example, cursorY 300, scrollY 100, text top 400 and container top 250 give 350.
            val offsetY = (cursorY - scrollY + textRect.top - parentRect.top)
            val offsetTh = 0
            // With offsetTh at 0, this is true when the cursor is in the lower half of the
            // container. For example, with height 1000, offsetY 600 gives 600 > 400, so the list
            // goes above the cursor, while offsetY 300 gives 300 > 700, which is false, so it goes
            // below.
            val toBottom = offsetY + offsetTh > parentRect.height() - offsetY + offsetTh

            // Cloning copies the container's current constraints, so applying the set changes only
            // the guide and tagWrapper.
            ConstraintSet().apply {
                clone(tagContainer)
                // For the list above the cursor, the guide moves to one ascent above offsetY as a
                // fraction of the container height. The wrapper spans from the parent top to the
                // guide, and bottom gravity keeps the rows against the guide.
                if (toBottom) {
                    tagWrapper.gravity = Gravity.BOTTOM
                    setVerticalBias(
                        tagListGuide.id,
                        (offsetY.toFloat()-ascent) / parentRect.height()
                    )
                    // Both ends are cleared before reconnecting so that no anchor from the
                    // opposite placement remains.
                    clear(tagWrapper.id, TOP)
                    clear(tagWrapper.id, BOTTOM)
                    connect(tagWrapper.id, TOP, PARENT_ID, TOP)
                    connect(tagWrapper.id, BOTTOM, tagListGuide.id, TOP)
                }else {
                    // For the list below the cursor, the guide sits one ascent below offsetY, the
                    // wrapper runs from the guide down to the parent bottom, and the rows stay at
                    // the top.
                    tagWrapper.gravity = Gravity.TOP
                    setVerticalBias(
                        tagListGuide.id,
                        (offsetY.toFloat()+ascent) / parentRect.height()
                    )
                    clear(tagWrapper.id, TOP)
                    clear(tagWrapper.id, BOTTOM)
                    connect(tagWrapper.id, TOP, tagListGuide.id, BOTTOM)
                    connect(tagWrapper.id, BOTTOM, PARENT_ID, BOTTOM)
                }
            }.applyTo(tagContainer)
        }
    }

    /**
     * 피드 검색
     */
    fun searchFeed(queryId: Long, startIndex: Int) {
        // The panel is repositioned on every call, including load-more calls that then return
        // early.
        updateTagListPosition()

        // A startIndex of 0 begins a new feed search; any other value asks for the next page of
        // the current one.
        if (startIndex == 0) {
            feedHasMore = false
            feedAdapter.run {
                items.clear()
                notifyDataSetChanged()
                // The adapter receives the query id as text.
                searchText = queryId.toString()
            }
            lastQueryId = queryId
            tagListView.run {
                adapter = feedAdapter
            }
            // page is 0 here; onScrolled compares it with the item count to skip paging while the
            // list is empty.
            pageState = SearchState.FeedSearch(startIndex)
        } else if (feedHasMore) {
            // An earlier empty page marked the feed as exhausted, so no request is made until a
            // new search starts.
            return
        }
        // This disposes the previous request, whether user or feed, so only this response is
        // applied.
        disposables.clear()
        getPostTags.execute(
            GetPostTags.Param.FeedParam(
                postId = postId,
                limit = pageSize,
                offset = startIndex,
                queryId = queryId,
            )
        ).observeOn(SchedulerProvider.main)
        .subscribeBy(
            onError = SearchFeedErrorHandler,
            onSuccess = {
                if (it is GetPostTags.Result.FeedTags) {
                    // A null tag list leaves the items and visibility untouched, while an empty
                    // list marks the feed as exhausted.
                    it.tags?.let { newItems ->
                        if (newItems.isEmpty()) {
                            feedHasMore = true
                        } else {
                            // New items are appended and announced as a range; for example, 20
                            // existing plus 20 new inserts positions 20 to 39.
                            val size = feedAdapter.items.size
                            feedAdapter.items.addAll(newItems)
                            feedAdapter.notifyItemRangeInserted(size, newItems.size)
                        }
                        // The list stays hidden while the adapter is empty, for example when the
                        // first page returns nothing.
                        tagListView.visibility = if (feedAdapter.itemCount == 0) View.GONE else View.VISIBLE
                    }
                }
            }
        ).addTo(disposables)
    }

    /**
     * Follows the same flow as searchFeed, but for user names: startIndex 0 resets the user
     * adapter, keeps the name in currentUserName for later pages and switches the list to
     * userAdapter. Any other value fetches the next page unless userHasMore marks the results as
     * exhausted.
     */
    fun searchUser(userName: String, startIndex: Int) {
        updateTagListPosition()
        if (startIndex == 0) {
            userHasMore = false
            userAdapter.run {
                items.clear()
                notifyDataSetChanged()
                searchText = userName
            }
            currentUserName = userName
            tagListView.adapter = userAdapter
            pageState = SearchState.UserSearch(startIndex)
        } else if (userHasMore) {
            return
        }
        disposables.clear()
        getPostTags.execute(
            GetPostTags.Param.UserParam(
                postId = postId,
                limit = pageSize,
                offset = startIndex,
                userName = userName,
            )
        ).observeOn(SchedulerProvider.main)
        .subscribeBy(
            onError = SearchUserErrorHandler,
            onSuccess = {
                if (it is GetPostTags.Result.UserTags) {
                    it.tags?.let { users ->
                        if (users.isEmpty()) {
                            userHasMore = true
                        } else {
                            val oldSize = userAdapter.items.size
                            userAdapter.items.addAll(users)
                            userAdapter.notifyItemRangeInserted(oldSize, users.size)
                        }
                        tagListView.visibility = if (userAdapter.itemCount == 0) View.GONE else View.VISIBLE
                    }
                }
            }
        ).addTo(disposables)
    }

    /**
     * Requests the next page when the user scrolls near the end of the current search's results.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        recyclerView.layoutManager?.let { productLayoutManager ->
            if (productLayoutManager !is LinearLayoutManager) return@let
            val totalItemCount = productLayoutManager.itemCount
            // For both searches page is 0, so this skips paging while the list is empty;
            // IdleSearch always skips.
            if (
                when (val state = pageState) {
                    is SearchState.FeedSearch -> state.page == totalItemCount
                    is SearchState.UserSearch -> state.page == totalItemCount
                    else -> true
                }
            ) return@let

            val visibleItemCount = productLayoutManager.childCount
            val firstVisibleItem = productLayoutManager.findFirstVisibleItemPosition()

            // The next page loads once the last visible row is within three of the end. For
            // example, 20 items, 8 children and first visible 9 give 17 >= 17, so the next request
            // starts at offset 20.
            if (visibleItemCount + firstVisibleItem >= totalItemCount - 3) {
                // Scroll events that arrive before the page does repeat the same offset; the
                // disposables.clear call in the search method cancels the earlier request.
                when (pageState) {
                    is SearchState.UserSearch -> {
                        searchUser(currentUserName, totalItemCount)
                    }
                    is SearchState.FeedSearch -> {
                        searchFeed(lastQueryId, totalItemCount)
                    }
                    else -> {
                        // nop
                    }
                }
            }
        }
    }

    /**
     * Hides and empties the user list and returns to IdleSearch, so onScrolled stops paging before
     * the choice is reported; userHasMore is left for the next fresh search to reset.
     */
    private fun onUserSelected(info: TagUserInfo) {
        tagListView.visibility = View.GONE
        userAdapter.run {
            items.clear()
            notifyDataSetChanged()
        }
        pageState = SearchState.IdleSearch
        selectListener.onTagUser(info)
    }


    /**
     * Does the same for the feed list as onUserSelected does for users, then reports the chosen
     * feed item.
     */
    private fun onFeedSelected(tagFeed: ListItem) {
        tagListView.visibility = View.GONE
        feedAdapter.run {
            items.clear()
            notifyDataSetChanged()
        }
        pageState = SearchState.IdleSearch
        selectListener.onListItem(tagFeed)
    }

}
