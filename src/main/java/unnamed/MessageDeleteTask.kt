package unnamed

import io.reactivex.functions.Action

import net.sqlcipher.SQLException

class MessageDeleteTask(private val owner: ChatMessageStore, private val isLocal: Boolean, private val msgId: Long) : Action {
    override fun run() {
        // A local message only has its chat hint state updated; nothing is removed from the cache
        // or the database.
        if (isLocal) {
            owner.updateChatHintState(msgId)
        } else {
            // The cache entry is dropped before the database transaction starts.
            owner.messageCache.remove(msgId)
            owner.database.apply {
                val team = owner.roomInfo.teamId
                val room = owner.roomId
                db.beginTransaction()
                try {
                    val whereArgs =
                        arrayOf(team.toString(), room.toString(), msgId.toString())
                    // Matches team, room and message id together, so rows for the same msg in
                    // other rooms stay.
                    db.delete("MessageInfo", "team = ? AND room = ? AND msg = ?", whereArgs)
                    db.setTransactionSuccessful()
                } catch (e: SQLException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    db.endTransaction()
                }
            }
        }
    }
}
