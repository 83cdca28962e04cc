/*
 * Reads at most the 20 newest messages for the loader's room and team with state 4 from
 * MessageInfo, wrapping each row in a ChatInfo.
 */
package unnamed

import android.database.Cursor
import com.peltavex.teamup.data.model.ChatInfo
import java.util.concurrent.Callable

class RecentMessagesQuery(val loader: ChatMessageStore) : Callable<MutableList<ChatInfo>> {
    override fun call(): MutableList<ChatInfo> {
        val db: DatabaseHelper = loader.database
        val cuid: Long = loader.roomInfo.teamIndex
        val room: Long = loader.roomId
        val args = arrayOf(
            room.toString(),
            cuid.toString(),
            4.toString()
        )
        val limit = 20.toString()

        // Any query failure is printed and leaves the cursor null, so an empty list comes back
        // instead of an exception.
        var cursor: Cursor? = null
        val results = mutableListOf<ChatInfo>()

        try {
            // 최신 메시지부터 최대 20개
            cursor = db.sqliteDatabase.query(false, "MessageInfo", null,
                "room = ? AND team = ? AND state = ?", args, null, null, "msg DESC", limit)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cursor?.let {
            while (it.moveToNext()) {
                results.add(ChatInfo(it))
            }
            // The cursor is closed after reading; the results stay in descending msg order.
            it.close()
        }
        return results
    }
}
