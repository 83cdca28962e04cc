package unnamed

import android.database.Cursor
import com.peltavex.teamup.data.chat.sending.SendingChatDatabase
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.data.model.vote.PreVote
import java.util.concurrent.Callable

/**
 * Loads every pending sending chat for one team and room, oldest first, and maps each row through
 * the repository.
 */
class SendingChatQuery(
    val args: SendingChatRepository
) : Callable<List<*>> {
    override fun call(): List<*> {
        val _database: SendingChatDatabase = args.database
        val _teamIndex: Long = args.teamIndex
        val _roomIndex: Long = args.roomIndex
        val _dao: SendingChatDaoImpl = _database.sendingChatDao() as SendingChatDaoImpl
        val `_sql`: String = "SELECT * FROM room_sending_chat WHERE team_index = ? AND room_index = ? ORDER BY create_unix ASC"
        // Two placeholders. Bind indices are 1-based, so the team goes to 1 and the room to 2.
        val _statement: RoomQuery = RoomQuery.acquire(`_sql`, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, _teamIndex)
        _argIndex = 2
        _statement.bindLong(_argIndex, _roomIndex)
        val _db: RoomDb = _dao.db
        // Fails fast when called on the main thread, so this must run on a background thread.
        _db.assertNotMainThread()
        val _cursor: Cursor = _db.openHelper.writableDatabase.query(_statement)
        val _entities: ArrayList<SendingChatEntity> = try {
            // Each lookup throws if the table lacks that column, before any row is read.
            val _cursorIndexOfUuid: Int = _cursor.getColumnIndexOrThrow("uuid")
            val _cursorIndexOfServerIndex: Int = _cursor.getColumnIndexOrThrow("server_index")
            val _cursorIndexOfTeamIndex: Int = _cursor.getColumnIndexOrThrow("team_index")
            val _cursorIndexOfRoomIndex: Int = _cursor.getColumnIndexOrThrow("room_index")
            val _cursorIndexOfContent: Int = _cursor.getColumnIndexOrThrow("content")
            val _cursorIndexOfCreateUnix: Int = _cursor.getColumnIndexOrThrow("create_unix")
            val _cursorIndexOfChatFile: Int = _cursor.getColumnIndexOrThrow("chat_file")
            val _cursorIndexOfChatExtra: Int = _cursor.getColumnIndexOrThrow("chat_extra")
            val _cursorIndexOfTagFeeds: Int = _cursor.getColumnIndexOrThrow("tag_feeds")
            val _cursorIndexOfSendingState: Int = _cursor.getColumnIndexOrThrow("sending_state")
            val _cursorIndexOfParentMessageItem: Int = _cursor.getColumnIndexOrThrow("parent_message_item")
            val _cursorIndexOfPreVote: Int = _cursor.getColumnIndexOrThrow("pre_vote")
            // Sized to the row count. No matching rows gives an empty list.
            val _result: ArrayList<SendingChatEntity> = ArrayList(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _tmpUuid: Long = _cursor.getLong(_cursorIndexOfUuid)
                val _tmpServerIndex: Long = _cursor.getLong(_cursorIndexOfServerIndex)
                val _tmpTeamIndex: Long = _cursor.getLong(_cursorIndexOfTeamIndex)
                val _tmpRoomIndex: Long = _cursor.getLong(_cursorIndexOfRoomIndex)
                val _tmpContent: String = _cursor.getString(_cursorIndexOfContent)
                val _tmpCreateUnix: Long = _cursor.getLong(_cursorIndexOfCreateUnix)
                // chat_file, chat_extra, tag_feeds and pre_vote are read as nullable strings and
                // handed to the converter as they are.
                val _tmp: String? = _cursor.getString(_cursorIndexOfChatFile)
                val _tmpChatFile: FileInfo? = _dao.converter.toFileInfo(_tmp)
                val _tmp_1: String? = _cursor.getString(_cursorIndexOfChatExtra)
                val _tmpChatExtra: Extras? = _dao.converter.toExtras(_tmp_1)
                val _tmp_2: String? = _cursor.getString(_cursorIndexOfTagFeeds)
                val _tmpTagFeeds: List<Long> = _dao.converter.toIdList(_tmp_2)
                val _tmpSendingState: Int = _cursor.getInt(_cursorIndexOfSendingState)
                val _tmpSendingState_1: SendingState = _dao.converter.toSendingState(_tmpSendingState)
                val _tmp_3: String = _cursor.getString(_cursorIndexOfParentMessageItem)
                val _tmpParentMessageItem: ParentMessageItem = _dao.converter.toParentMessageItem(_tmp_3)
                val _tmp_4: String? = _cursor.getString(_cursorIndexOfPreVote)
                val _tmpPreVote: PreVote? = _dao.converter.toPreVote(_tmp_4)
                _result.add(SendingChatEntity(_tmpUuid, _tmpServerIndex, _tmpTeamIndex, _tmpRoomIndex, _tmpContent, _tmpCreateUnix, _tmpChatFile, _tmpChatExtra, _tmpTagFeeds, _tmpSendingState_1, _tmpParentMessageItem, _tmpPreVote))
            }
            _result
        } finally {
            _cursor.close()
            _statement.release()
        }
        // Conversion to the repository's model runs after the cursor is closed.
        return _entities.map { args.toSendingChat(it) }
    }
}
