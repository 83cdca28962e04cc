/*
 * Input and output types for a feed read-status query. Read users carry a created time, unread
 * users do not, and feedOwnerIndex defaults to 0.
 */
package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo

class ReadStatusUseCase(val feedRepository: FeedRepository, val userRepository: TeamUserRepository) {
    data class Params(val feedIndex: Long, val feedGroupIndex: Long, val teamIndex: Long, val isRead: Boolean, val feedOwnerIndex: Long = 0)
    data class ReadUserInfo(val teamIndex: Long, val userInfo: SimpleUserInfo, val created: Long)
    data class UnReadUserInfo(val teamIndex: Long, val userInfo: SimpleUserInfo)
    data class Result(val reads: List<ReadUserInfo>, val unReads: List<UnReadUserInfo>)
}
