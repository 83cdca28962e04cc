/*
 * Consumer run after a send that records the sent message's content as the room's latest content.
 * It writes the content into the in-memory roomsById entry when that room is cached, and into the
 * RoomInfo table together with the current time in seconds. Database errors are printed and
 * swallowed, so the cache can differ from the table after a failure.
 */
package unnamed

import android.content.ContentValues
import io.reactivex.functions.Consumer

import net.sqlcipher.SQLException

class RoomInfoUpdater2<T>(private val repository: ChatRepositories, private val request: SendParams) : Consumer<Long>
{
    override fun accept(created: Long)
    {
        val repository = this.repository.roomRepository
        val roomIndex = this.request.roomIndex
        val content = this.request.message.content

        // Integer division turns milliseconds into whole seconds, so 1234567 ms becomes 1234.
        val callback = (System.currentTimeMillis() / 1000)
        val rooms = repository.roomsById
        if (rooms != null && rooms.containsKey(roomIndex))
        {
            rooms[roomIndex]!!.content = content
        }
        val database = repository.database
        val db = database.sqlite
        // setTransactionSuccessful runs only if the update does not throw; otherwise
        // endTransaction rolls the update back.
        db.beginTransaction()
        try
        {
            val values = ContentValues()
            values.put("content", content)
            values.put("created", callback)
            // Updates every RoomInfo row whose room column matches roomIndex as text; matching
            // zero rows raises no error.
            db.update("RoomInfo", values, "room = ?", arrayOf(roomIndex.toString()))
            db.setTransactionSuccessful()
        }
        catch (e: SQLException)
        {
            e.printStackTrace()
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        finally
        {
            db.endTransaction()
        }
    }
}

/** After a send, the room's last message (shown in the room list) becomes the chat sent. */
typealias SendResultNotifier = RoomInfoUpdater2<Long>
