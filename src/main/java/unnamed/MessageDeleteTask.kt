/*
 * Deletes one chat message when run. A local message only has its chat hint state updated by id.
 * Any other message is removed from the MessageInfo table, matched on team, room and message id
 * inside one transaction, and is then dropped from the store's message cache.
 */
package unnamed

import io.reactivex.functions.Action

import net.sqlcipher.SQLException

class MessageDeleteTask(private val owner: ChatMessageStore, private val isLocal: Boolean, private val msgId: Long) : Action {
    override fun run() {
        if (isLocal) {
            owner.updateChatHintState(msgId)
        } else {
            owner.database.apply {
                val team = owner.roomInfo.teamId
                val room = owner.roomId
                // The transaction wraps the delete, so a failure leaves the table as it was.
                db.beginTransaction()
                try {
                    val whereArgs =
                        arrayOf(team.toString(), room.toString(), msgId.toString())
                    db.delete("MessageInfo", "team = ? AND room = ? AND msg = ?", whereArgs)
                    db.setTransactionSuccessful()
                } catch (e: SQLException) {
                    e.printStackTrace()
                    // Rethrowing after logging passes the failure to the Action's caller, and the
                    // cache removal below never runs for a failed delete.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                } finally {
                    // If setTransactionSuccessful was never reached, ending the transaction rolls
                    // the delete back.
                    db.endTransaction()
                }
            }
            // The cache entry is dropped once the database delete has committed.
            owner.messageCache.remove(msgId)
        }
    }
}
