package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

/**
 * As a data class, equality and copy cover all nine fields.
 */
data class TodoViewDetail(
        val title: String,
        val describe: String,
        val deadline: String,
        val created: Long,
        val writer: SimpleUserInfo,
        val isWriter: Boolean,
        val assignUsers: List<Pair<Long, String>>,
        val status: Int,
        val statusColor: Int
)
