package unnamed

import android.database.Cursor
import com.peltavex.teamup.data.model.ChatStatusInfo
import com.peltavex.teamup.data.model.RoomInfo
import net.sqlcipher.database.SQLiteDatabase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Coordinates local cache lookups with remote refreshes for chat message read counts and exposes
 * the combined results as a single [Single] stream.
 */
class RoomReadCountLoader(
    private val roomInfo: RoomInfo,
    internal val database: DatabaseHelper,
    private val restApi: TeamUpApiClient,
) {
    internal val teamIndex: Long = roomInfo.getTeamId()
    internal val roomIndex: Long = roomInfo.getRoomId()
    private val readCountType = 1
    private var remoteStream: Single<ChatReadCounts>? = null
    internal var readCounts: ChatReadCounts? = null

    /** The remote stream under the name its writer and fallback clear it by, once it has answered. */
    internal var remoteReadCounts: Single<ChatReadCounts>?
        get() = remoteStream
        set(value) {
            remoteStream = value
        }

    /**
     * Loads read counts for the room. Local values are returned until a remote refresh has been
     * requested; after that the cached remote stream is reused.
     *
     * @param refresh when `true`, load the read counts from the server.
     */
    fun getReadCounts(refresh: Boolean): Single<ChatReadCounts> {
        // A closed room never touches the database or network.
        if (roomInfo.isClosed) {
            return Single.just(ChatReadCounts.empty)
        } else if (!refresh && remoteStream == null) {
            return Single.fromCallable { loadLocalReadCounts() }
        } else {
            var stream = remoteStream
            if (stream == null) {
                // The local fallback passed to onErrorReturnItem is read now, on the calling
                // thread, not when the request fails.
                val remote = restApi.edgeApi.getMessageStatus(roomIndex, readCountType)
                    .subscribeOn(Schedulers.io())
                    .map(MessageStatusMapper)
                    .doOnSuccess(ReadCountWriter(this))
                    .doOnError(RemoteReadCountFallback(this))
                    .onErrorReturnItem(loadLocalReadCounts())
                // cache() runs the request at most once and replays its result. A later
                // refresh=true reuses it without calling the server again.
                stream = remote.cache()
                remoteStream = stream
            }
            return stream
        }
    }

    /** The read counts loaded again: from the server when refresh is true. */
    fun update(refresh: Boolean): Single<ChatReadCounts> = getReadCounts(refresh)

    /** The read counts asked of the server again when refresh is true. */
    fun refresh(refresh: Boolean): Single<ChatReadCounts> = getReadCounts(refresh)

    /** What the counts come from: none for a closed room. */
    internal val readCountSource: RoomReadCountLoader get() = this

    fun isDisabled(): Boolean = roomInfo.isClosed

    fun getLocalReadCounts(): ChatReadCounts = loadLocalReadCounts()

    /**
     * Loads the cached read counts for the associated room from the local database.
     */
    fun loadLocalReadCounts(): ChatReadCounts {
        // The first database result is kept for the lifetime of this loader, so later table
        // changes are not seen. A failed query caches empty counts.
        var cachedCounts = this.readCounts
        if (cachedCounts == null) {
            val statusList = ArrayList<ChatStatusInfo>()
            val db: SQLiteDatabase = database.db
            val selectionArgs = arrayOf(teamIndex.toString(), roomIndex.toString())
            var cursor: Cursor? = null
            try {
                cursor = db.query(false, "RoomReadCount", null, "team = ? AND room = ?", selectionArgs, null, null, null, null)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    statusList.add(ChatStatusInfo(cursor))
                }
                cursor.close()
            }
            cachedCounts = ChatReadCounts(statusList)
            readCounts = cachedCounts
        }
        return cachedCounts
    }
}

typealias ChatReadCountRepository = RoomReadCountLoader
