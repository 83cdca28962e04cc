/*
 * Drives a two-tab news list: tab 0 is held in allNews and tab 1 in recentNews, which is queried
 * with the watch flag set. tabPosition decides which list, flags and view methods each call reads
 * and writes. refreshNews replaces a tab from network and cache, loadNewerNews prepends items
 * after the first id, and loadOlderNews pages backward 20 at a time before swapping the whole list
 * in. Delete calls hit the API and then reload or clear the tab. Request subscriptions are
 * collected in disposables for cancelRefresh and onDestroy, and team changes empty both lists.
 */
package unnamed

import androidx.fragment.app.Fragment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class NewsListPresenter(

    private val fragment: Fragment,

    internal val restApi: TeamUpApiClient,

    @JvmField val getNewsItems: NewsListUseCase,
    private val getRecentNewsItems: GetRecentNewsItemsUseCase,
    @JvmField val teamRepository: TeamRepository,
    myProfileRepository: ProfileRepository,
    @JvmField val eventsDispatcher: EventHub

) : BasePresenter {

    /**
     * The fragment must implement NewsListView, or construction fails with ClassCastException.
     */
    @JvmField val view: NewsListView = fragment as NewsListView

    /**
     * Read once when the presenter is built, so later profile changes are not seen here.
     */
    @JvmField val myIndex = myProfileRepository.getMyIndexNow()

    /**
     * Holds the request subscriptions; clear() disposes them but leaves the container usable for
     * later adds, unlike dispose().
     */
    @JvmField val disposables = CompositeDisposable()

    /**
     * Tab 0 list; the load methods treat index 0 as the newest item and the last index as the
     * oldest.
     */
    @JvmField val allNews = ArrayList<NewsFeedItem>()
    /**
     * Tab 1 list, requested with the watch flag set.
     */
    @JvmField val recentNews = ArrayList<NewsFeedItem>()

    /**
     * Chooses the list and view calls for every operation; values other than 0 and 1 make the when
     * branches do nothing.
     */
    @JvmField var tabPosition = 0

    private var refreshDisposable: Disposable? = null

    /**
     * Per-tab paging flags; in this class they are only set to false, by a short refresh or a
     * finished newer load.
     */
    @JvmField var hasMoreTab0 = false
    @JvmField var hasMoreTab1 = false
    @JvmField var isLoadingNewerTab0 = false
    @JvmField var isLoadingNewerTab1 = false

    /**
     * Set by enterEditMode when the tab has items, and cleared after a selected delete succeeds.
     */
    @JvmField var isEditingTab0 = false
    @JvmField var isEditingTab1 = false

    /**
     * When true, finishRefresh stops the view's refresh indicator and resets this flag.
     */
    @JvmField var pendingViewUpdate = false
    @JvmField var pendingDisposable: Disposable? = null

    /**
     * 현재 탭의 뉴스를 표시하고, 비어 있으면 새로 불러옵니다.
     */
    fun loadCurrentTab() {
        // An empty tab shows the loader and refreshes; a filled tab is redrawn at once and then
        // asks the server whether newer items exist.
        when(tabPosition) {
            0 -> {
                if (allNews.isEmpty()) {
                    view.showLoadingIndicator()
                    refreshNews()
                } else {
                    showCurrentNews()
                    checkNewsCount()
                }
            }
            1 -> {
                if (recentNews.isEmpty()) {
                    view.showLoadingIndicator()
                    refreshNews()
                } else {
                    showCurrentNews()
                    checkNewsCount()
                }
            }
        }
    }

    /**
     * 새로운 뉴스를 업데이트합니다.
     * 리스트가 다 찼으면 이어서 로딩, 아직 20개 미만이면 refresh.
     */
    fun loadMoreIfFull() {
        // Example: 12 items on the tab trigger a full refresh, while 20 or more redraw the list
        // and fetch only items newer than the first one.
        if (currentNews().size < RECENT_NEWS_COUNT) {
            refreshNews()
        } else {
            showCurrentNews()
            loadNewerNews()
        }
    }

    fun cancelRefresh() {
        // Stops every pending page, count and delete request, plus any running refresh, so their
        // results no longer reach the lists.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        if (refreshDisposable != null && !refreshDisposable!!.isDisposed) {
            refreshDisposable!!.dispose()
        }
    }

    /**
     * 알림 개수 배지를 업데이트합니다.
     */
    fun updateCountBadge() {
        view.hideWatchCount()
        // Reads the counter shared by all presenters; for example, 3 shows badge text "3", while 0
        // hides the badge.
        if (newsCount > 0) {
            val countText = newsCount.toString()
            view.setCountText(countText)
            view.showNewBadge()
        } else {
            view.hideNewBadge()
        }
    }

    /**
     * 이전 뉴스를 읽어옵니다.
     * @param loadedNews  기존에 불려온 뉴스
     * @param beforeID    처음에 읽어올 뉴스 ID
     */
    fun loadOlderNews(loadedNews: ArrayList<NewsFeedItem>, beforeID: Long) {
        // The boolean selects the watch list when tab 1 is active, and the query asks for up to 20
        // items before beforeID.
        val params = NewsListUseCase.NewsQuery(
                teamRepository.getCurrentTeamIndexOrThrow(),
                tabPosition == 1,
                RECENT_NEWS_COUNT,
                NewsListUseCase.NewsWay.NewsWayBefore(beforeID))
        // Each page is appended to loadedNews. A full page of 20 triggers another request starting
        // below the oldest loaded id. A shorter page ends the chain, and the whole tab list is
        // replaced. Example: 45 older items take three requests returning 20, 20
        // and 5.
        val disposable = getNewsItems.getNews(params)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe({ loaded ->
                    loadedNews.addAll(loaded)
                    // 불러온 데이터가 아직 남았으면 더 불러옵니다.
                    if (loaded.size == RECENT_NEWS_COUNT) {
                        loadOlderNews(loadedNews, loadedNews[loadedNews.size - 1].newsInfo.notiId)
                    } else {
                        // 다 불렀다.
                        when (tabPosition) {
                            0 -> {
                                allNews.clear()
                                allNews.addAll(loadedNews)
                                view.updateNormalList(allNews)
                            }
                            1 -> {
                                recentNews.clear()
                                recentNews.addAll(loadedNews)
                                view.updateWatchList(recentNews)
                            }
                        }
                    }
                }, LoadOlderErrorHandler)
        // Each page's subscription is added here, so cancelRefresh or onDestroy stops the chain at
        // whatever page it has reached.
        disposables.add(disposable)
    }

    /**
     * 가장 최신 뉴스 데이터를 가져와 반영합니다.
     * 받아오기가 끝나면 로딩 표시를 끕니다.
     */
    fun refreshNews() {
        // Disposing the previous refresh first leaves only one refresh running, and its late
        // results no longer reach the lists.
        if (refreshDisposable != null && !refreshDisposable!!.isDisposed) {
            refreshDisposable!!.dispose()
        }
        // The tab is captured when the call starts and sets the request parameters, but the
        // handlers below read tabPosition again when results arrive. Results come on the main
        // thread, with errors delayed until the queued results are handled.
        refreshDisposable = Observable.just(tabPosition)
                .flatMap { t ->
                    val params = GetRecentNewsItemsUseCase.RecentNewsParams(
                            teamRepository.getCurrentTeamIndexOrThrow(), t == 1, RECENT_NEWS_COUNT)
                    // Example: tab 1 sends watch 1 to the API and to the cache loader, and tab 0
                    // sends 0.
                    val watch = if (params.watch) 1 else 0
                    // 네트워크에서 받아온 뉴스는 로컬에도 저장합니다.
                    val networkRepository = getRecentNewsItems.newsRepository
                    // The network reply is mapped and then passed to NewsReplaceAction with the
                    // same team and watch values before it is emitted.
                    val fromNetwork = networkRepository.api.edgeApi
                            .getNews(watch, params.count, params.teamIndex)
                            .map(NewsResponseMapper)
                            .doOnSuccess(NewsReplaceAction(networkRepository, params.teamIndex, watch))
                            .toObservable()
                    val cacheRepository = getRecentNewsItems.newsRepository
                    // The cache read runs inside the callable, so it only happens once the stream
                    // is subscribed.
                    val fromCache = Single.fromCallable(
                            NewsListLoader(cacheRepository, params.teamIndex, watch, params.count))
                            .toObservable()
                    // publish shares a single network subscription inside CachedNewsSelector,
                    // which also receives the cache stream; whatever it emits is then mapped by
                    // RecentNewsItemsMapper.
                    fromNetwork.publish(CachedNewsSelector(fromCache))
                            .flatMap(RecentNewsItemsMapper(getRecentNewsItems, params))
                }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(
                { newsItems ->
                    view.showNormalContent()
                    // 다 불렀으면 탭에 반영합니다.
                    when (tabPosition) {
                        0 -> {
                            allNews.clear()
                            // A null or empty batch leaves the tab empty.
                            if (newsItems != null && !newsItems.isEmpty()) {
                                allNews.addAll(newsItems)
                            }
                            view.updateNormalList(allNews)
                            view.showNormalEmpty()
                            // Example: 12 items mean there is no further page, so the loading and
                            // has-more flags drop; exactly 20 items leave them as they were.
                            if (allNews.size < RECENT_NEWS_COUNT) {
                                isLoadingNewerTab0 = false
                                hasMoreTab0 = false
                            }
                        }
                        1 -> {
                            recentNews.clear()
                            if (newsItems != null && !newsItems.isEmpty()) {
                                recentNews.addAll(newsItems)
                            }
                            view.updateWatchList(recentNews)
                            view.showWatchEmpty()
                            if (recentNews.size < RECENT_NEWS_COUNT) {
                                isLoadingNewerTab1 = false
                                hasMoreTab1 = false
                            }
                        }
                    }
                    // 새 알림 체크
                    fetchNewsCount(this)
                    // The error and completion handlers also call finishRefresh, and its
                    // pendingViewUpdate check stops the indicator only once.
                    finishRefresh(this@NewsListPresenter)
                },
                {error->
                    finishRefresh(this@NewsListPresenter)
                    error.printStackTrace()
                },
                {
                    finishRefresh(this@NewsListPresenter)
                }
            )
    }

    /**
     * 로딩인디케이터 끄기
     */
    private fun finishRefresh(presenter: NewsListPresenter) {
        // Clearing the flag first means repeated calls stop the indicator at most once each time
        // the flag is set.
        if (presenter.pendingViewUpdate) {
            presenter.pendingViewUpdate = false
            view.stopRefreshing()
        }
        view.showNormalContent()
    }

    /**
     * 새 알림 갯수 체크
     * 새 알림이 20개 이하이면 새 알림만 이어서 가져오고,
     * 20개를 넘으면 전체를 refresh 합니다.
     */
    fun checkNewsCount() {
        // 읽어온 뉴스가 없으면 패스
        val newestId: Long = when(tabPosition) {
            // An empty tab has no id to compare with, so no count request is made.
            0 -> {
                if (allNews.isEmpty()) {
                    return
                }
                allNews[0].newsInfo.notiId
            }
            1 -> {
                if (recentNews.isEmpty()) {
                    return
                }
                recentNews[0].newsInfo.notiId
            }
            else -> return
        }
        // Asks how many items in this tab are newer than the id of its first item.
        val disposable = restApi.edgeApi.getInformFeedsCount(
                tabPosition, newestId, teamRepository.getCurrentTeamIndexOrThrow())
            .map { TeamUpApiClient.toCount(it) }
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .subscribe({ count: Int ->
                if (count > 0) {
                    // Example: 25 newer items are more than one page, so the tab is reloaded; 20
                    // or fewer, say 5, are prepended by loadNewerNews; 0 does nothing.
                    if (RECENT_NEWS_COUNT < count) {
                        refreshNews()
                    } else {
                        loadNewerNews()
                    }
                }
            }, CountErrorHandler)
        disposables.add(disposable)
    }

    /**
     * 새 알림 개수를 가져옵니다.
     */
    private fun fetchNewsCount(presenter: NewsListPresenter) {
        // The boolean flags are passed to the API as they stand; the result goes to
        // NewsCountConsumer with this presenter, and errors go to PrintStackTraceConsumer4.
        val disposable = restApi.getTeamNewsCount(teamRepository.getCurrentTeamIndexOrThrow(), true, true, true, false, false, false, false)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe(
                    NewsCountConsumer(presenter),
                    PrintStackTraceConsumer4)
        // Stored in the presenter's disposables, so cancelRefresh and onDestroy stop it.
        presenter.disposables.add(disposable)
    }

    /**
     * 최신 뉴스 데이터를 가져옵니다.
     */
    fun loadNewerNews() {
        // 읽어온 뉴스가 없으면 새로 불러옵니다.
        val newestId: Long = when(tabPosition) {
            0 -> {
                // Without a newest id there is nothing to load after, so the tab is fully
                // refreshed instead.
                if (allNews.isEmpty()) {
                    refreshNews()
                    return
                }
                allNews[0].newsInfo.notiId
            }
            1 -> {
                if (recentNews.isEmpty()) {
                    refreshNews()
                    return
                }
                recentNews[0].newsInfo.notiId
            }
            else -> return
        }
        // Requests up to 20 items after the newest id of the current tab.
        val params = NewsListUseCase.NewsQuery(
                teamRepository.getCurrentTeamIndexOrThrow(),
                tabPosition == 1,
                RECENT_NEWS_COUNT,
                NewsListUseCase.NewsWay.NewsWayAfter(newestId))
        val disposable = getNewsItems.getNews(params)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe({ loaded ->
                    when (tabPosition) {
                        0 -> {
                            // Example: if the reply is newest first, loaded [108, 107, 106] placed
                            // before [105, 104] gives [108, 107, 106, 105, 104].
                            allNews.addAll(0, loaded)
                            view.updateNormalList(allNews)
                            isLoadingNewerTab0 = false
                        }
                        1 -> {
                            recentNews.addAll(0, loaded)
                            view.updateWatchList(recentNews)
                            isLoadingNewerTab1 = false
                        }
                    }
                    // After prepending, the shared count is fetched again from the server.
                    fetchNewsCount(this@NewsListPresenter)
                }, LoadNewerErrorHandler)
        disposables.add(disposable)
    }

    fun currentNews() : List<NewsFeedItem> {
        // Returns the live list, not a copy; any tab other than 0 gets recentNews.
        return if (tabPosition == 0) allNews else recentNews
    }

    fun loadOlder() {
        // Pending requests are cancelled so that an earlier chain or refresh cannot overwrite this
        // result.
        cancelRefresh()
        // A copy is filled page by page, and the visible list is replaced only after the last page
        // arrives.
        var first = ArrayList<NewsFeedItem>(currentNews())
        val newsOnlyIndex = currentNews().size - 1
        if (newsOnlyIndex >= 0) {
            val lastItem = currentNews()[newsOnlyIndex]
            // Example: an oldest loaded notiId of 500 starts the query before 499.
            val fromId = lastItem.newsInfo.notiId - 1
            loadOlderNews(first, fromId)
        } else {
            // An empty tab has no oldest id, so a full refresh is used instead.
            refreshNews()
        }
    }

    override fun onResume() {
        loadCurrentTab()
    }

    fun runIfConnected(operation : ()->Unit) {
        // When offline, the operation is skipped and the view shows a network error.
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            operation()
        } else {
            view.showNetworkError()
        }
    }

    fun onEvent(busInfo: PostEvent) {
        when (busInfo.type) {
            // Type 1 sets status 2 on reply items whose feedId matches, and type 2 does the same
            // for membership items by feedGroupId; other types are ignored. Only the current tab's
            // list is changed and then redrawn.
            1 -> {
                for (item in currentNews()) {
                    if (item.newsInfo.isReplyEvent()) {
                        item.newsInfo.apply {
                            // busInfo에는 feedId가 들어 있습니다.
                            if (this.feedId == busInfo.feedIndex) {
                                this.status = 2
                            }
                        }
                    }
                }
                showCurrentNews()
            }
            2 -> {
                for (item in currentNews()) {
                    if (item.newsInfo.isMembershipEvent()) {
                        item.newsInfo.apply {
                            if (this.feedGroupId == busInfo.feedGroupId) {
                                this.status = 2
                            }
                        }
                    }
                }
                showCurrentNews()
            }
        }
    }

    override fun onDestroy() {
        // dispose
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        // The team subscription sits outside disposables, so it has to be disposed on its own.
        teamSubscription.dispose()
        view.dismissProgress()
    }

    fun deleteSelected(all: List<Long>) {
        view.showProgress()
        // The feature flag chooses between two delete endpoints, and both send the selected noti
        // ids under the key notis.
        val obs: Completable = if (FeatureFlags.teamCheck.isNhTeam()) {
            restApi.edgeApi.deleteSelectedNotiForNH(
                    tabPosition, hashMapOf<String, Any>("notis" to all),
                    teamRepository.getCurrentTeamIndexOrThrow())
        } else {
            restApi.edgeApi.deleteSelectedNoti(
                    tabPosition, hashMapOf<String, Any>("notis" to all), teamRepository.getCurrentTeamIndexOrThrow())
        }
        // On success the active tab leaves edit mode and the list is reloaded; on failure the
        // selection stays and an error toast appears.
        val disposable = obs.compose(SchedulerProvider.completableTransformer)
                .subscribe({
                    val selectedFeedIds = ArrayList<Long>()
                    when (tabPosition) {
                        0 -> {
                            isEditingTab0 = false
                            view.disableNormalSelection()
                        }
                        1 -> {
                            // 선택된 noti id에 해당하는 feedId로 찾아서 지웁니다.
                            for (selected in all) {
                                // Noti ids are turned into feed ids through the first matching
                                // tab-1 item, and ids with no match or no feedId are skipped.
                                // Example: noti 7 on feed 42 removes view item 42.
                                recentNews.firstOrNull {it.newsInfo.notiId == selected}
                                        ?.newsInfo?.feedId?.let {
                                            selectedFeedIds.add(it)
                                        }
                            }
                            for (selected in selectedFeedIds) {
                                view.removeWatchItemById(selected)
                            }
                            isEditingTab1 = false
                            view.disableWatchSelection()
                        }
                    }

                    view.cancelActionMode()
                    view.dismissProgress()
                    refreshNews()
                }) { t ->
                    view.dismissProgress()
                    view.showErrorToast()
                    t.printStackTrace()
                }
        disposables.add(disposable)
    }

    fun deleteRead() {
        view.showProgress()
        // Passes 1 as the third argument where deleteAll passes 0, then reloads the tab from the
        // server.
        val disposable = restApi.deleteNoti(
                tabPosition, null, 1, teamRepository.getCurrentTeamIndexOrThrow())
                .compose(SchedulerProvider.completableTransformer)
                .subscribe({
                    view.dismissProgress()
                    refreshNews()
                }) { t ->
                    view.dismissProgress()
                    view.showErrorToast()
                    t.printStackTrace()
                }
        disposables.add(disposable)
    }

    fun deleteAll() {
        view.showProgress()
        // Passes 0 as the third argument; on success the active tab is cleared locally without a
        // reload, and only the count is fetched again.
        val disposable = restApi.deleteNoti(
                tabPosition, null, 0, teamRepository.getCurrentTeamIndexOrThrow())
                .compose(SchedulerProvider.completableTransformer)
                .subscribe({
                    view.dismissProgress()
                    when (tabPosition) {
                        0 -> {
                            allNews.clear()
                            view.updateNormalList(allNews)
                        }
                        1 -> {
                            view.clearWatchSelection()
                            recentNews.clear()
                            view.updateWatchList(recentNews)
                        }
                    }
                    fetchNewsCount(this@NewsListPresenter)
                }) { t ->
                    view.dismissProgress()
                    view.showErrorToast()
                    t.printStackTrace()
                }
        disposables.add(disposable)
    }

    /**
     * An empty tab returns before bindActionMode, so no action mode starts; any other tab number
     * still binds it without enabling selection.
     */
    fun enterEditMode() {
        when(tabPosition) {
            0 -> {
                // 들어갈 데이터가 없으면 처리하지 않습니다.
                if (allNews.isEmpty()) {
                    return
                }
                isEditingTab0 = true
                view.enableNormalSelection()
            }
            1 -> {
                if (recentNews.isEmpty()) {
                    return
                }
                isEditingTab1 = true
                view.enableWatchSelection()
            }
        }
        view.bindActionMode()
    }

    fun hideEditMode() {
        // Only asks the view to confirm deleting the active tab's read items, and leaves the edit
        // state unchanged.
        when(tabPosition) {
            0 -> view.confirmDeleteReadNormal()
            1 -> view.confirmDeleteWatchRead()
        }
    }

    fun showSelectMode() {
        // Asks the view to confirm deleting every item in the active tab.
        when (tabPosition) {
            0 -> view.confirmDeleteAllNormal()
            1 -> view.confirmDeleteAllWatch()
        }
    }

    companion object {
        // 뉴스 갯수는 static으로 전체에서 공유합니다.
        @JvmField var newsCount = 0
        /**
         * The page size for every request here, and the threshold that separates a full page from
         * a short one when refreshing, checking counts or paging back.
         */
        private const val RECENT_NEWS_COUNT = 20
    }

    /**
     * Initialised after the fields above, in declaration order. skip(1) ignores the first
     * emission, so only later team changes clear allNews and recentNews.
     */
    @JvmField val teamSubscription : Disposable = teamRepository.teamIndexRelay
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = IgnoreErrorFunction,
                    onNext = {
                        allNews.clear()
                        recentNews.clear()
                        showCurrentNews()
                    })

    fun showCurrentNews() {
        // Redraws the active tab from memory without a request; used after local edits and after
        // team changes.
        when (tabPosition) {
            0 -> view.updateNormalList(allNews)
            1 -> view.updateWatchList(recentNews)
        }
    }
}
