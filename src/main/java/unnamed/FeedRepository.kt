/*
 * Fetches, caches and edits team feeds and their replies through TeamUpApiClient, returning RxJava
 * types so callers decide when the network work runs. Two in-memory ValueCaches are shared by the
 * methods: feedCache holds feeds by feed index and is written only by saveFeed, while repliesCache
 * holds each feed's replies as a sorted mutable list. saveFeed fills a feed's reply list, which
 * getReplies, getRepliesFrom, getReplyCount and findReply read and which addReply, updateReply and
 * removeReply change in place. Several calls switch to a ForNH endpoint when
 * FeatureFlags.TeamCheck.isNhTeam() is true.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.BookmarkResponse
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.data.model.FeedInfo
import com.peltavex.teamup.data.model.FeedReplyInfo
import com.peltavex.teamup.data.model.Likes
import com.peltavex.teamup.data.model.ReplySuccess
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.Completable
import io.reactivex.Maybe
import okhttp3.MediaType
import okhttp3.RequestBody
import kotlin.math.max
import io.reactivex.Observable
import io.reactivex.Single

class FeedRepository(
    @JvmField val api: TeamUpApiClient,
    myProfileRepository: ProfileRepository,
) {
    /**
     * Keyed by feed index; each list is kept in FeedReplyItem2's natural order, and the stored
     * list object itself is edited by the reply mutators.
     */
    private val repliesCache = ValueCache<MutableList<FeedReplyItem2>>()
    private val feedCache = ValueCache<FeedInfo>()
    /**
     * Looked up from ProfileRepository on first access only, then reused for the life of this
     * repository.
     */
    internal val myIndex by lazy { myProfileRepository.getMyIndexNow() }

    fun setBookmark(teamIndex: Long, feedIndex: Long, bookmark: Boolean): Single<BookmarkResponse> {
        // The bookmark state is sent as 1 for true and 0 for false on either endpoint.
        return if (FeatureFlags.TeamCheck.isNhTeam()) {
            api.edgeApi.changeFeedBookmarkForNH(
                teamIndex,
                feedIndex,
                if (bookmark) 1 else 0
            )
        } else {
            api.edgeApi.changeFeedBookmark(teamIndex, feedIndex, if (bookmark) 1 else 0)
        }
    }

    fun setLiked(feedIndex: Long, liked: Boolean): Completable {
        return if (liked) {
            api.edgeApi.likeFeed(feedIndex)
        } else {
            api.unlikeFeed(feedIndex)
        }
    }

    fun deleteFeed(feedIndex: Long): Completable {
        return if (FeatureFlags.TeamCheck.isNhTeam()) {
            api.edgeApi.deleteFeedForNH(feedIndex)
        } else {
            api.edgeApi.deleteFeed(feedIndex)
        }
    }

    fun editReply(
        replyIndex: Long,
        content: String,
        tagUsers: List<Long>,
        tagFeeds: List<Long>,
        fileIdList: List<String>
    ): Completable {
        return api.editReply(
            replyIndex,
            content,
            tagUsers,
            tagFeeds,
            fileIdList
        )
    }

    fun loadFeed(feedIndex: Long): Single<FeedInfo> {
        // A cache miss makes the Maybe empty, so the network fetch is subscribed only then;
        // firstOrError takes the cached feed when present. A fetched feed is not stored in
        // feedCache.
        return Maybe.fromCallable<FeedInfo> { feedCache[feedIndex] }
            .concatWith(fetchFeedDetail(feedIndex).toMaybe())
            .firstOrError()
    }

    fun getReplies(feedIndex: Long, replyCount: Int): Single<List<FeedReplyItem2>> {
        // The cache is read when this method is called, not on subscription; with nothing cached
        // an empty list is used, so the result is empty.
        return Single.just(repliesCache[feedIndex, ArrayList()])
            .map { replies -> replies.takeLast(replyCount) }
    }

    fun getRepliesFrom(feedIndex: Long, replyIndex: Long, countBefore: Int): Single<List<FeedReplyItem2>> {
        return Single.just(repliesCache[feedIndex, ArrayList()])
            .map { replies ->
                var replyIndexInList = let {
                    val list = repliesCache[feedIndex]
                    // Position of the wanted reply in the cached list, or -1 when it is absent or
                    // the feed has no cached replies.
                    list?.withIndex()?.firstOrNull { (_, value) -> value.reply.relyIndex == replyIndex }
                        ?.index
                        ?: -1
                }
                // 指定した返信が見つからないなら末尾の10件を返す
                if (replyIndexInList == -1) {
                    replies.takeLast(10)
                } else {
                    // Steps back countBefore entries, clamped at 0: with 20 replies, the target at
                    // position 12 and countBefore 5, the result is positions 7 to 19, 13 items.
                    replyIndexInList -= countBefore
                    ArrayList(replies.subList(max(replyIndexInList, 0), replies.size))
                }
            }
    }

    fun fetchFeedDetail(feedIndex: Long): Single<FeedInfo> {
        // After notifying the client of the new feed info, stamps the requested index into feedId
        // on the returned object.
        return api.edgeApi.getFeedDetail(feedIndex)
            .doOnSuccess { api.propagateFeedInfo(feedIndex, it) }
            .map { it.apply { feedId = feedIndex } }
    }

    /** Every like of the feed (the count segment asks for all of them). */
    fun getFeedLikes(feedIndex: Long): Single<Likes> = api.edgeApi.getFeedLikes(feedIndex, Int.MAX_VALUE)

    fun getFeedGroup(feedGroupIndex: Long): Single<FeedGroupInfo> {
        return api.getFeedGroupInfo(feedGroupIndex)
    }

    /**
     * teamIndex defaults to 0 when the caller has no team; only the user ids of the group's users
     * are kept.
     */
    fun getFeedGroupUserIds(feedGroupIndex: Long, teamIndex: Long = 0): Single<List<Long>> {
        return api.edgeApi.getFeedGroupUsers(feedGroupIndex, teamIndex)
            .map(FeedGroupUserInfoExtractor.INSTANCE)
            .map { users ->
                users.map { it.userId }
            }
    }

    fun getReplyCount(feedIndex: Long): Single<Int> {
        // Counted at subscription time, so replies added or removed before then are reflected; 0
        // when the feed has no cached replies.
        return Single.fromCallable { repliesCache[feedIndex]?.size ?: 0 }
    }

    fun getFeeds(
        count: Int,
        way: NoteWay,
        teamIndex: Long? = null,
        feedGroupIndex: Long? = null,
        userIndex: Long? = null,
        type: Int? = null,
        orderType: Int? = null,
        keyword: String? = null
    ): Single<List<FeedInfo>> {
        // Paging mode for the API: Initial sends 0 with no value, Before sends 1 with the note id,
        // After sends 2 with the cursor; the cast unifies the Pair types.
        val (paramType, value) = when (way) {
            NoteWay.Initial -> Pair(0, null)
            is NoteWay.Before -> Pair(1, way.noteId)
            is NoteWay.After -> Pair(2, way.cursor)
        } as Pair<Int, Long?>
        // The returned feeds are flattened and re-sorted by FeedInfo's natural ordering, so the
        // server's order is not kept.
        return api.getFeeds(
            count,
            paramType,
            value,
            teamIndex,
            feedGroupIndex,
            userIndex,
            type,
            orderType,
            keyword
        )
            .flatMapObservable { Observable.fromIterable(it) }
            .toSortedList()
    }

    fun getReplyDetail(feedIndex: Long, replyIndex: Long): Single<FeedReplyInfo> {
        // Asks for the reply with 1 as the second argument, where getReplyBrief passes 0; on
        // success the client is notified of the reply.
        return api.edgeApi.getReply(replyIndex, 1)
            .doOnSuccess { api.propagateReplyInfo(feedIndex, it) }
    }

    fun getPreviousFeed(index: Long): Single<FeedInfo> {
        // Reads one feed after the cursor index - 1, so index 100 sends paramType 2 with value 99;
        // an empty result makes the Single fail from firstOrError.
        val way: NoteWay = NoteWay.After(index - 1)
        val (paramType, value) = when (way) {
            NoteWay.Initial -> Pair(0, null)
            is NoteWay.Before -> Pair(1, way.noteId)
            is NoteWay.After -> Pair(2, way.cursor)
        } as Pair<Int, Long?>
        return api.getFeeds(
            1,
            paramType,
            value,
            null,
            null,
            null,
            null,
            null,
            null
        )
            .flatMapObservable { Observable.fromIterable(it) }
            .firstOrError()
    }

    fun getReplyBrief(feedIndex: Long, replyIndex: Long): Single<FeedReplyInfo> {
        return api.edgeApi.getReply(replyIndex, 0)
            .doOnSuccess { api.propagateReplyInfo(feedIndex, it) }
    }

    fun postReply(
        feedIndex: Long,
        content: String,
        tagUsers: List<Long>,
        tagFeeds: List<Long>,
        parent: Long? = null,
        imageFileId: String? = null
    ): Single<ReplySuccess> {
        // The reply body is JSON built by the client and sent with an application/json content
        // type.
        val json = api.buildReplyJson(content, tagUsers, tagFeeds, arrayListOf(imageFileId))
        return api.edgeApi.postReply(
            feedIndex,
            parent,
            RequestBody.create(MediaType.parse("application/json"), json.toString())
        )
    }

    fun saveFeed(feed: FeedInfo, feedReplyInfoList: List<FeedReplyInfo>, feedReplyUserList: List<SimpleUserInfo?>): Completable {
        // Stored as soon as this is called, before the returned Completable is subscribed, so
        // loadFeed finds it even if the markup fetch later fails.
        feedCache[feed.feedId] = feed
        // マークアップ形式のフィードは本文を別途取得する
        val markupObservable = if (feed.type == 2) {
            api.edgeApi.getFeedMarkUp(feed.feedId)
                .map { it.string() }
                .doOnSuccess { feed.extraTextC = it }
                .map { feed }.ignoreElement()
        } else {
            Completable.complete()
        }
        return markupObservable.doOnComplete {
            val replies = mutableListOf<FeedReplyItem2>()
            // Reply i is paired with user i, so the user list must be at least as long and
            // non-null at each used index, or the !! makes the Completable fail.
            feedReplyInfoList.forEachIndexed { i, reply ->
                val user = feedReplyUserList[i]!!
                replies.add(FeedReplyItem2(reply, user))
            }
            // The sorted copy replaces any earlier reply list for this feed, and only once the
            // Completable completes.
            repliesCache[feed.feedId] = replies.toMutableList().also { it.sort() }
        }
    }

    fun removeReply(feedIndex: Long, replyIndex: Long) {
        val replies = repliesCache[feedIndex] ?: return
        // The entry just before the current one, used to find a root reply's parent.
        var prevItem: FeedReplyItem2? = null
        replies.forEachIndexed { index, item ->
            val nextItem = replies.getOrNull(index + 1)
            val (thisReply) = item
            if (thisReply.relyIndex == replyIndex) {
                // A root reply is always removed outright, possibly together with the item before
                // it.
                if (thisReply.isRoot) {
                    replies.remove(item)
                    val prev = prevItem
                    // 直前の親がisLeafで他に子が続かなければ親も取り除く
                    if (prev != null && thisReply.parentRelyIndex == prev.reply.relyIndex && prev.reply.isLeaf &&
                        (nextItem == null || nextItem.reply.parentRelyIndex != prev.reply.relyIndex)) {
                        // Removes the preceding entry too when it is this reply's parent, marked
                        // isLeaf, and no further child of it follows.
                        replies.remove(prev)
                    }
                    // Each branch returns right after changing the list, which ends the iteration
                    // before the iterator sees the modified list.
                    return
                }
                // When the next entry is a child of this reply, the entry stays as a blank
                // placeholder so the thread structure remains.
                if (nextItem != null && nextItem.reply.parentRelyIndex == replyIndex) {
                    // 返信の直下に返信を持っているなら削除せずに内容だけ消してdataGroupIndex=0にする
                    thisReply.content = null
                    thisReply.dataGroupIndex = 0L
                    return
                }
                // A reply with no following child is removed outright.
                replies.remove(item)
                return
            }
            prevItem = item
        }
    }

    /** Stores a reply's like count and the user's like state on its cached entry. */
    fun updateReplyLikes(feedIndex: Long, replyIndex: Long, likes: Likes) {
        LikesUpdateCallback<Likes>(this, feedIndex, replyIndex).accept(likes)
    }

    /** The cached reply of the feed, or null. */
    fun findReply(feedIndex: Long, replyIndex: Long): FeedReplyItem2? = findReply(this, feedIndex, replyIndex)

    /** Puts a newly posted reply into the feed's cached replies, in reply order. */
    fun addReply(feedIndex: Long, feedReplyInfo: FeedReplyInfo, feedReplyUser: SimpleUserInfo) {
        // Creates and registers an empty list when the feed has no cached replies yet, so later
        // reads see the new reply.
        val replies = repliesCache[feedIndex] ?: ArrayList<FeedReplyItem2>().also { repliesCache[feedIndex] = it }
        // Drops any entry with the same reply index first, so posting the same reply twice leaves
        // one entry.
        replies.removeAll { it.reply.relyIndex == feedReplyInfo.relyIndex }
        replies.add(FeedReplyItem2(feedReplyInfo, feedReplyUser))
        replies.sort()
    }

    fun updateReply(feedIndex: Long, feedReplyInfo: FeedReplyInfo, feedReplyUser: SimpleUserInfo) {
        val replies = repliesCache[feedIndex] ?: return
        // Does nothing when the feed is not cached or the reply is not found; replacing an element
        // by index is not a structural change, so the loop can keep its iterator.
        replies.forEachIndexed { index, item ->
            if (item.reply.relyIndex == feedReplyInfo.relyIndex) {
                // pinnedHereは既存の値を引き継ぐ
                feedReplyInfo.pinnedHere = replies[index].reply.pinnedHere
                replies[index] = FeedReplyItem2(feedReplyInfo, feedReplyUser)
                return
            }
        }
    }

    fun searchFeeds(
        teamIndex: Long?,
        limit: Int?,
        offset: Long?,
        keyword: String? = null,
        feedGroupIndex: Long? = null
    ): Single<List<FeedInfo>> {
        // teamIndex, limit and offset are required and a null one throws; a feedGroupIndex of 0 or
        // below is sent as null.
        return api.edgeApi.searchFeed(teamIndex!!, limit!!, offset!!, keyword, feedGroupIndex?.takeIf { it > 0 })
            .map(FeedListMapper)
    }

    /**
     * Copy of the last count elements, or of the whole list when count is at least its size: size
     * 5 with count 3 gives positions 2 to 4. Inside this class it is chosen over the standard
     * takeLast.
     */
    fun <T> List<T>.takeLast(count: Int): List<T> {
        val size = size
        val start = size - count
        val startAt = if (start <= 0) 0 else start
        return ArrayList(subList(startAt, size))
    }

    companion object {
        /**
         * Exposed as a static method for Java callers; it scans the feed's cached replies and
         * returns the first with a matching reply index.
         */
        @JvmStatic
        fun findReply(repo: FeedRepository, feedIndex: Long, relyIndex: Long): FeedReplyItem2? {
            val replies = repo.repliesCache[feedIndex] ?: return null
            for (i in replies.indices) {
                if (replies[i].reply.relyIndex == relyIndex) {
                    return replies[i]
                }
            }
            return null
        }
    }
}
