package unnamed

import com.peltavex.teamup.api.retrofit.response.MessageStatusResponse
import io.reactivex.functions.Function

/**
 * 쪽지 상태 응답을 ChatStatusLookup 포맷으로
 * 변환하는 mapper
 */
object MessageStatusMapper : Function<MessageStatusResponse, ChatStatusLookup> {

    /**
     * Only the messageStatuses list is kept; other response fields are dropped.
     */
    override fun apply(response: MessageStatusResponse) = ChatStatusLookup(response.messageStatuses)
}
