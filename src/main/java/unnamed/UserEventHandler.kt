/*
 * Reacts to events for a UserListFragment: each event is consumed once, then dispatched on its
 * type string. Organization updates refresh the user list only while org watching is on. User
 * exits fetch info for the departed users, map it and apply it through the repository, then report
 * completion to UserExitConsumer. Approvals and blocks go straight to the view model's
 * handleUserEvent, and other types are ignored.
 */
package unnamed

import com.peltavex.teamup.data.model.EventInfo
import com.peltavex.teamup.data.model.UserInfo
import io.reactivex.Completable
import io.reactivex.functions.Function

class UserEventHandler(
    private val owner: UserListFragment
) : Function1<Event<EventInfo>, Unit> {

    override fun invoke(event: Event<EventInfo>) {
        // An event whose content was already handled yields null here, so a repeated delivery does
        // nothing.
        val content = event.getContentIfNotHandled() ?: return
        val viewModel = owner.userViewModel
        // Read up front, though only the organization.update branch uses it.
        val isReloaded = owner.isReloaded
        // Events without a type are dropped before dispatch.
        val preventCode = content.type ?: return

        when (preventCode) {
            "organization.update" -> if (viewModel.isOrgWatching()) viewModel.refreshUserList(isReloaded)
            "user.exit" -> {
                // An exit event without a user does nothing.
                content.user?.let { eventUser ->
                    val repository: TeamUserRepository = viewModel.teamUserRepository
                    val teamId: Long = eventUser.teamId
                    val list = eventUser.userIds

                    // Fetches simple info for the team's user ids and maps it with teamId. It
                    // becomes a Completable through the repository, runs under the shared
                    // scheduler transformer, and UserExitConsumer receives the result.
                    val disposable = repository
                        .getSimpleUserInfoList(teamId, list)
                        .map(UserInfoMapper<Any, Any>(teamId))
                        .flatMapCompletable(UserInfoListMapper<Any, Any>(repository) as Function<List<UserInfo>, Completable>)
                        .compose(SchedulerProvider.completableTransformer)
                        .subscribe(UserExitConsumer(eventUser, viewModel))
                    // The subscription is kept in the view model's disposables rather than left
                    // untracked.
                    viewModel.disposables.add(disposable)
                }
            }
            "user.approval", "user.block" -> content.user?.let(viewModel::handleUserEvent)
        }
    }
}
