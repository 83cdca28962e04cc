package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * One change log entry; detail fields are nullable and only detailManual is mutable.
 */
data class TodoChangeLog(
    val changeLogSeq: Long,
    val user: SimpleUserInfo,
    val created: Long,
    val detailType: TodoAction,
    val updateType: List<SortOrderField>?,
    val detailTodo: String?,
    val detailStatus: String?,
    val detailUser: List<SimpleUserInfo>?,
    val detailExpired: Long?,
    val detailTitle: String?,
    val detailDesc: String?,
    var detailManual: String?
)
