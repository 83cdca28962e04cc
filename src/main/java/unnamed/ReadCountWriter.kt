/*
 * Replaces a room's stored read counts with those in a received status lookup, then caches that
 * lookup on the owning loader and clears its remote counts. The delete and inserts share one
 * transaction, so a caught failure rolls back to the old rows, and the cache is updated either
 * way.
 */
package unnamed

import net.sqlcipher.SQLException
import io.reactivex.functions.Consumer

class ReadCountWriter<T> internal constructor(private val owner: RoomReadCountLoader) : Consumer<T> {
    override fun accept(status: T) {
        // 안 읽음 정보 관련
        val chatStatusLookup = status as ChatStatusLookup
        val helper = owner.database
        val team = owner.teamIndex
        val room = owner.roomIndex
        val statusList = chatStatusLookup.chatStatuses
        val db = helper.db
        db.beginTransaction()
        try {
            // Deleting first drops rows for entries no longer sent; a null status list leaves the
            // room with no rows at all.
            db.delete("RoomReadCount", "room = ?", arrayOf(room.toString()))
            statusList?.forEach {
                db.execSQL("INSERT OR REPLACE INTO RoomReadCount (team,room,cnt,msgstart,msgend) values(?,?,?,?,?);", arrayOf(team, room, it.count, it.msgStart, it.msgEnd))
            }
            db.setTransactionSuccessful()
        } catch (e: SQLException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
        owner.readCounts = chatStatusLookup
        owner.remoteReadCounts = null
    }
}
