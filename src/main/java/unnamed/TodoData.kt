package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/** One todo of the todo box list: deadline and lastUpdate in epoch seconds, writer its author. */
data class TodoData(
    val id: Long,
    val title: String,
    val deadline: Long,
    val lastUpdate: Long,
    val writer: SimpleUserInfo,
    val status: TodoStatus
)
