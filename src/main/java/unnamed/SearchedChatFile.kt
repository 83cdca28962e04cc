package unnamed

import com.peltavex.teamup.data.model.FileInfo

/**
 * 채팅방 파일첨부 내역의 검색 아이템
 */
data class SearchedChatFile(
    override val fileInfo: FileInfo,
    override val fileOwnerName: String,
    override val searchedQuery: String,

    val roomIndex: Long,
    val messageIndex: Long,
    val roomName: String,
    val roomUsersIsEmpty: Boolean
) : FileSearchItem(fileInfo, fileOwnerName, searchedQuery)
