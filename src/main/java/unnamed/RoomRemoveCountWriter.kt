package unnamed

import android.content.ContentValues
import android.database.Cursor
import com.peltavex.teamup.data.model.RoomInfo
import io.reactivex.functions.Consumer
import net.sqlcipher.SQLException

/**
 * 대화방의 삭제 카운트가 로컬에 저장된 값보다 크면 로컬 메시지를 지우고,
 * 새 삭제 카운트를 저장합니다.
 * @param roomInfo 대화방 정보
 */
class RoomRemoveCountWriter(
        val localSource: RoomLocalSource,
        private val roomInfo: RoomInfo
) : Consumer<Int> {

    override fun accept(removeCount: Int) {
        val database = localSource.database
        val roomID = roomInfo.roomId
        val args = arrayOf(roomID.toString())
        var cursor : Cursor? = null
        try {
            // If the query throws, cursor stays null and the stored count is treated as 0.
            cursor = database.writableDatabase.query(
                    false,
                    "RoomRemoveCount",
                    null,
                    "room = ?",
                    args,
                    null,
                    null,
                    null,
                    null
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val oldRemoveCount =
            cursor?.use {
                if (it.moveToFirst()) {
                    it.getInt(it.getColumnIndex("cnt"))
                } else null
            }
        // Example: stored 3, incoming 5 clears messages. Incoming 3 does not. Only this room's
        // MessageInfo rows are deleted.
        if (removeCount > (oldRemoveCount ?: 0)) {
            // 메시지가 삭제된 경우, 로컬에 저장된 내용도 지웁니다.
            localSource.database
                    .writableDatabase
                    .delete("MessageInfo", "room = ?", args)
        }


        val database1 = localSource.database
        val roomID1 = roomInfo.roomId
        database1.writableDatabase.beginTransaction()
        try {
            val values = ContentValues().apply {
                put("room", roomID1)
                put("cnt", removeCount)
            }
            // An insert failure is logged and the transaction ends without being marked
            // successful, so nothing is committed.
            database1.writableDatabase.insert("RoomRemoveCount", null, values)
            database1.writableDatabase.setTransactionSuccessful()
        } catch (e: SQLException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database1.writableDatabase.endTransaction()
        }
    }
}

/** The rooms kept on the device (their table, through the room repository's database). */
typealias RoomLocalSource = RoomRepository
