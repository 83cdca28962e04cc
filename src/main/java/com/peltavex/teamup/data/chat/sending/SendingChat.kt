package com.peltavex.teamup.data.chat.sending

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.data.model.vote.PreVote
import unnamed.SendingState

//전송중 채팅 아이템정보.
@Entity(tableName = "room_sending_chat")
data class SendingChat(
    @PrimaryKey(autoGenerate = true)
    val uuid: Long,
    //Chat ID
    @ColumnInfo(name = "server_index")
    val serverIndex: Long,
    //팀 Index
    @ColumnInfo(name = "team_index")
    val teamIndex: Long,
    //룸 Index
    @ColumnInfo(name = "room_index")
    val roomIndex : Long,
    //내용
    val content: String,
    //타임스탬프
    @ColumnInfo(name = "create_unix")
    val created: Long,
    //첨부파일
    @ColumnInfo(name = "chat_file")
    val file: FileInfo?,
    //추가정보
    @ColumnInfo(name = "chat_extra")
    val extras: Extras?,
    //태그 Index
    @ColumnInfo(name = "tag_feeds")
    val tagFeeds: List<Long>,
    //전송 상태
    @ColumnInfo(name = "sending_state")
    val state: SendingState,
    //회신요청
    @ColumnInfo(name = "parent_message_item")
    val parentMessageItem: ParentMessageItem?,
    //설문조사
    @ColumnInfo(name = "pre_vote")
    val preVote: PreVote?
) {
    /** The upload's key: its sending id. */
    val key: Long get() = uuid
}
