/*
 * Fails an Rx chain with TeamIsEmptyException when the team list is empty; otherwise it maps the
 * list to Unit.
 */
package unnamed

import com.peltavex.teamup.ui.login.LoginAndroidViewModel
import io.reactivex.functions.Function

object TeamEmptyCheck: Function<List<*>, Any> {

    override fun apply(teamInfos: List<*>): Any {
        if (teamInfos.isEmpty()) {
            throw LoginAndroidViewModel.TeamIsEmptyException()
        } else {
            return Unit
        }
    }

}
