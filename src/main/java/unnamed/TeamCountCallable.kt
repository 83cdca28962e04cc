package unnamed

import com.peltavex.teamup.data.model.TeamInfo
import java.util.concurrent.Callable

/** The teams stored on the device. */
class TeamCountCallable<T>(private val repository: TeamRepository) : Callable<List<TeamInfo>> {
    override fun call(): List<TeamInfo> = repository.getTeams().blockingGet()
}
