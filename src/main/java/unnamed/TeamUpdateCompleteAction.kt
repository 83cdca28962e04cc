package unnamed

import io.reactivex.functions.Action

/** Once every team is updated, the team update is marked done so it doesn't run again. */
class TeamUpdateCompleteAction(private val fragment: UpdateTaskFragment) : Action {
    override fun run() {
        fragment.updateManager.markTeamUpdateDone()
    }
}
