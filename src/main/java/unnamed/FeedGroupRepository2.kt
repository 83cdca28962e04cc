/*
 * Reads, syncs and bookmarks feed groups using both the local SQLCipher database and the remote
 * API. loadFeedGroup looks in the FeedGroup table first and calls loadFeedGroupWithPins only when
 * no row matches. That fallback saves the fetched group and its thumbnail through
 * FeedGroupCallback. On either path, the result then gets its thumbnail and extra text from the
 * database. syncFeedGroups replaces all stored groups of a team with a freshly fetched, sorted
 * list in one transaction and then stores their thumbnails. bookmarkFeedGroups posts raw JSON to
 * one of two endpoints, chosen by a feature flag.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.functions.Consumer
import net.sqlcipher.Cursor
import net.sqlcipher.SQLException
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.Collections
import io.reactivex.Single

/**
 * ### フィードグループを操作するクラス
 *
 * Works on external API: YES\
 * Works on local db: YES
 *
 * @see TeamUpApiClient
 */
class FeedGroupRepository2(val api: TeamUpApiClient, val db: DatabaseHelper) {
    /** The database, under the name FeedGroupWriter uses. */
    val dbManager: DatabaseHelper get() = db

    /**
     * フィードグループを読み込む。
     * ローカル DB に無い場合は API から取得する。
     * @param feedGroupId 読み込むフィードグループの ID
     * @return 読み込んだフィードグループ
     */
    fun loadFeedGroup(feedGroupId: Long): Single<FeedGroupInfo> =
        Maybe.fromCallable<FeedGroupInfo> {
            // The cursor is declared outside the try so the finally block can close it on every
            // path.
            var cursor: Cursor? = null
            var ret: FeedGroupInfo? = null
            try {
                cursor = try {
                    // Only the first matching row is read. Any exception from the query itself is
                    // logged and leaves the cursor null, so the result is empty rather than an
                    // error.
                    db.database.query(false, "FeedGroup", null, "feed_group = ? ",
                        arrayOf(feedGroupId.toString()), null, null, null, null)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    null
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (cursor != null && cursor.moveToNext()) {
                    ret = FeedGroupInfo(cursor)
                }
            } catch (e: SQLException) {
                // A SQLException while reading the row is logged, and ret stays null.
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            // Returning null makes the Maybe complete empty, which makes switchIfEmpty fetch from
            // the API. The doOnSuccess below runs on the result from either source.
            ret
        }
            .switchIfEmpty(loadFeedGroupWithPins(feedGroupId))
            .doOnSuccess { feedGroupInfo ->
                feedGroupInfo.thumbnail = db.getThumbnail(feedGroupInfo.teamId, feedGroupInfo.feedGroupId)
                // On the API path this overwrites the extraText that FeedGroupCallback step 1 has
                // already set.
                feedGroupInfo.extraText = db.getExtraText(feedGroupInfo.teamId)
            }

    /**
     * フィードグループを API から読み込み、DB に保存する。
     * @param feedGroupId 読み込むフィードグループの ID
     * @return 読み込んだフィードグループ
     */
    fun loadFeedGroupWithPins(feedGroupId: Long): Single<FeedGroupInfo> =
        api.getFeedGroupInfoDetail(feedGroupId)
            .doOnSuccess(FeedGroupCallback(0, this))
            .doOnSuccess(FeedGroupCallback(1, this))

     /**
      * Runs one of two side effects on a fetched group, chosen by step. Step 0 stores the group
      * and its thumbnail; any other value fills extraText from the database. loadFeedGroupWithPins
      * registers step 0 before step 1, so the save happens first.
      */
     private class FeedGroupCallback(private val step: Int, private val repository: FeedGroupRepository2): Consumer<FeedGroupInfo> {
        override fun accept(result: FeedGroupInfo) {
            when(step){
                0 -> {
                    val feedGroupInfo = result
                    repository.db.saveFeedGroups(listOf(feedGroupInfo))
                    // The thumbnail is saved only when the API returned one.
                    feedGroupInfo.thumbnail?.also{ repository.db.saveThumbnail(feedGroupInfo.teamId, feedGroupInfo.feedGroupId, it) }
                }
                else -> {
                    result.extraText = repository.db.getExtraText(result.teamId)
                }
            }
        }
    }

    /**
     * フィードグループを同期する。
     * @return 同期したフィードグループ
     */
    fun syncFeedGroups(teamId: Long): Single<List<FeedGroupInfo>> = api.edgeApi.getFeedGroups(teamId).map { it.feedGroups }
        .subscribeOn(SchedulerProvider.background)
        .doOnSuccess { feedGroupList ->
            Collections.sort(feedGroupList, FileNameComparator())
            // The delete and the save below share one transaction. A failed delete is
            // only logged, and saving still goes ahead.
            db.database.beginTransaction()
            try {
                try {
                    // Removes every stored group of this team, so groups the API no longer returns
                    // disappear.
                    db.database.delete("FeedGroup", "team = ? ", arrayOf(teamId.toString()))
                } catch (e: SQLException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                db.saveFeedGroups(feedGroupList)
                // If saveFeedGroups throws, this line is skipped. endTransaction then rolls back
                // the delete as well, and the error reaches onErrorReturnItem.
                db.database.setTransactionSuccessful()
            } finally {
                db.database.endTransaction()
            }
            // Thumbnails are written after the transaction has ended. Only groups with a non-null
            // thumbnail are collected, which is why the !! below holds. The list emitted
            // downstream is feedGroupList itself, already sorted in place.
            val list = ArrayList<FeedGroupInfo>()
            for (feedGroupInfo in feedGroupList) {
                if(feedGroupInfo.thumbnail != null){
                    list.add(feedGroupInfo)
                }
            }
            // A failure here comes after the transaction has committed. onErrorReturnItem then
            // emits an empty list even though the new groups are stored.
            for (item in list) {
                db.saveThumbnail(item.teamId, item.feedGroupId, item.thumbnail!!)
            }
        }
        .onErrorReturnItem(ArrayList())

    /**
     * フィードグループをお気に入り登録する。
     *
     * @param json お気に入り登録内容の JSON
     * @return 登録リクエストの Completable
     */
    fun bookmarkFeedGroups(json: String): Completable {
        // Both branches send the same JSON body with the application/json media type. Only the
        // endpoint differs, and it is picked on each call from FeatureFlags.useAlternateApi().
        return if(FeatureFlags.useAlternateApi()) {
            api.edgeApi.postFeedGroupBookmarksForNH(RequestBody.create(MediaType.parse("application/json"), json))
        } else {
            api.edgeApi.postFeedGroupBookmarks(RequestBody.create(MediaType.parse("application/json"), json))
        }
    }

}
