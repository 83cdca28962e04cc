package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.ParentMessageItem
import com.peltavex.teamup.data.model.extra.Extras
import com.peltavex.teamup.data.model.vote.PreVote

//전송중 채팅 아이템정보.
data class SendingChat(
    val uuid: Long,
    //Chat ID
    val serverIndex: Long,
    //팀 Index
    val teamIndex: Long,
    //룸 Index
    val roomIndex : Long,
    //내용
    val content: String,
    //타임스탬프
    val created: Long,
    //첨부파일
    val file: FileInfo?,
    //추가정보
    val extras: Extras?,
    //태그 Index
    val tagFeeds: List<Long>,
    //전송 상태
    val state: lk0,
    //회신요청
    val parentMessageItem: ParentMessageItem?,
    //설문조사
    val preVote: PreVote?
)
