package unnamed

import com.peltavex.teamup.api.retrofit.response.MyProfileInfo
import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.functions.Consumer

/**
 * Once the user's profile is reloaded (TeamUserCountChecker: one team, fewer than two approved
 * users), offers to invite colleagues to that team. Runs on the io scheduler, so the dialog is
 * shown on the main thread.
 */
class ProfileLoadedConsumer(private val checker: TeamUserCountChecker<*>, private val team: TeamInfo) :
    Consumer<MyProfileInfo> {
    override fun accept(profile: MyProfileInfo) {
        val presenter = checker.teamRepository
        presenter.activity.runOnUiThread { presenter.view.showInviteDialog(team) }
    }
}
