/*
 * Room access to room_sending_chat, the chats still being sent: a row is inserted under its uuid,
 * given a server_index and state once the server takes it, moved between states, and deleted by
 * uuid or by server index within a room.
 */
package com.peltavex.teamup.data.chat.sending

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import unnamed.SendingState

@Dao
abstract class SendingChatDao {
    /**
     * Implementations must return a non-null SendingChat for every id.
     */
    @Query("SELECT * FROM room_sending_chat WHERE uuid = :n")
    abstract fun findById(n: Long): SendingChat

    /**
     * Oldest first by create_unix, so pending chats show in the order they were created.
     */
    @Query("SELECT * FROM room_sending_chat WHERE team_index = :teamIndex AND room_index = :roomIndex ORDER BY create_unix ASC")
    abstract fun getSendingChats(teamIndex: Long, roomIndex: Long): List<SendingChat>

    @Insert
    abstract fun insert(chat: SendingChat): Long

    @Query("DELETE FROM room_sending_chat WHERE uuid = :uuid")
    abstract fun delete(uuid: Long)

    @Query("DELETE FROM room_sending_chat WHERE room_index = :roomIndex AND server_index IN (:serverIndices)")
    abstract fun remove(roomIndex: Long, serverIndices: List<Long>)

    /**
     * Deletes only if the row is still in state; the count is 0 otherwise.
     */
    @Query("DELETE FROM room_sending_chat WHERE room_index = :roomId AND server_index = :messageId AND sending_state = :state")
    abstract fun deleteSentChat(roomId: Long, messageId: Long, state: SendingState): Int

    /** A chat the server took: its message id, and its state SendOk until the list shows that message. */
    @Query("UPDATE room_sending_chat SET server_index = :serverIndex, sending_state = :state WHERE uuid = :uuid")
    abstract fun updateSent(uuid: Long, serverIndex: Long, state: SendingState): Int

    @Query("UPDATE room_sending_chat SET sending_state = :state WHERE uuid = :uuid")
    abstract fun updateStateOf(uuid: Long, state: SendingState): Int

    /**
     * Moves every row in oldState to newState at once, in every room, and returns how many moved.
     */
    @Query("UPDATE room_sending_chat SET sending_state = :newState WHERE sending_state = :oldState")
    abstract fun updateState(newState: SendingState, oldState: SendingState): Int
}
