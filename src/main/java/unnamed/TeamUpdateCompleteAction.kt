package unnamed

import io.reactivex.functions.Action

/** Once every team is updated, the team update is marked done so it doesn't run again. */
class TeamUpdateCompleteAction(private val fragment: SplashFragment2) : Action {
    override fun run() {
        fragment.updateManager.markTeamUpdateDone()
    }
}
