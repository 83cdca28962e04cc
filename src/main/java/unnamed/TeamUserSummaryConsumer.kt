package unnamed

import com.peltavex.teamup.data.model.SimpleUserInfo
import io.reactivex.functions.Consumer
import java.util.concurrent.ConcurrentHashMap

/** Keeps the users fetched for a team in the repository's cache; placeholders are not kept. */
internal class TeamUserSummaryConsumer(
        private val repository: TeamUserRepository,
        private val teamIndex: Long
) : Consumer<List<SimpleUserInfo>> {
    override fun accept(users: List<SimpleUserInfo>) {
        val cache = repository.simpleUserDataSource.userInfoCache.getOrPut(teamIndex) { ConcurrentHashMap() }
        users.filter { !it.placeholder }.forEach { cache[it.id] = it }
    }
}
