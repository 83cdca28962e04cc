package unnamed

import com.peltavex.teamup.data.model.FeedGroupUserInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Function

/**
 * SimpleUserInfo 목록을 같은 위치의 그룹 사용자 멤버타입과
 * 짝지어 매핑하는 작업
 */
internal class TeamUserMapper<T, R>(val groupUserInfos: List<FeedGroupUserInfo>) : Function<T, R> {
    /**
     * Pairs by index; a groupUserInfos list shorter than the user list throws
     * IndexOutOfBoundsException.
     */
    override fun apply(t: T): R =
        (t as List<SimpleUserInfo>).mapIndexed { index, user ->
            Pair(user, groupUserInfos[index].memberType)
        } as R
}
