/*
 * Applies a new vote status to a cached chat message and saves it. The cached ChatInfo is changed
 * in memory first. A NO status also rewrites the message type in the database, and then the
 * serialized vote is written inside a transaction. Messages missing from the cache, or lacking
 * info or a vote, are left untouched.
 */
package unnamed

import com.bluelinelabs.logansquare.LoganSquare
import net.sqlcipher.SQLException
import java.io.IOException
import java.util.concurrent.Callable

class VoteStatusUpdateTask(val owner: ChatPresenter, val messageId: Long, val status: VoteType) : Callable<Any> {

    override fun call(): Any {
        val repository = owner.chatRepository
        val newStatus = status
        val chatItem = repository.cachedRemoteMessages[messageId]
        if (chatItem != null) {
            val chatInfo = chatItem.chatInfo
            if (chatInfo != null) {
                val vote = chatInfo.vote
                if (vote != null) {
                    vote.status = newStatus.toString()
                    val type: Int
                    if (newStatus == VoteType.NO) {
                        // 13 marks the own message, 12 a message from someone else
                        type = if (chatInfo.user == repository.myIndex) 13 else 12
                        // This type update runs before and outside the vote transaction below, so
                        // it stays even if the vote write fails.
                        repository.database.updateMessageType(repository.teamIndex, repository.roomIndex, messageId, type)
                    } else {
                        type = chatInfo.type
                    }
                    chatInfo.type = type
                    val database = repository.database
                    val team = repository.teamIndex
                    val room = repository.roomIndex
                    // The write commits only if setTransactionSuccessful is reached. On any caught
                    // exception, endTransaction discards the vote write and the error is only
                    // printed.
                    database.db.beginTransaction()
                    try {
                        val args = arrayOf<Any>(LoganSquare.serialize(vote), team, room, messageId)
                        database.db.execSQL("UPDATE MessageInfo SET vote=?  WHERE team=?  AND room=?  AND msg=? ", args)
                        database.db.setTransactionSuccessful()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        database.db.endTransaction()
                    }
                }
            }
        }
        // Returns Unit on every path, so the caller gets no sign of whether anything was written.
        return Unit
    }

}
