/*
 * Shows and edits a feed group's invite permission. onComplete loads the current settings from the
 * server, and onResult sends a changed permission while showing the new state at once. Both keep
 * feedGroup as the last state the server confirmed and redraw the view from it when a request
 * fails. Errors are reported as network or unknown.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import java.io.IOException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy

internal class FeedGroupSettingPresenter(
    private val view: ActionView,
    restApi: TeamUpApiClient,
    private var feedGroup: FeedGroupInfo) : ResultCallback {

    private val settingRepository = FeedGroupRepository(restApi)
    /**
     * Collects the subscriptions made by onResult and onComplete.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onResult(setting: GroupSetting) {
        // Works on a copy so that feedGroup keeps the confirmed state until the server accepts the
        // change.
        val newOne = feedGroup.copy()
        // The setting must be a GroupPermissionHolder, or this cast throws ClassCastException.
        if ((setting as GroupPermissionHolder).permission == GroupPermissionHolder.Permission.ONLY_ADMIN) {
            // ONLY_ADMIN is stored as canInvite 2 and any other permission as 1, and
            // buildViewState reads 2 back as ONLY_ADMIN.
            newOne.canInvite = 2
        } else {
            newOne.canInvite = 1
        }
        val request = settingRepository.putFeedGroupSettings(newOne)
            .compose(SchedulerProvider.forCompletable)
            .doFinally(Action {
                view.showLoading()
            })
            .doOnSubscribe(Consumer<Disposable> {
                view.hideLoading()
                // Shows the requested state as soon as the request is subscribed, before the
                // server answers.
                view.showItems(buildViewState(newOne))
            })
        // On failure the view goes back to feedGroup, which still holds the old state; on success
        // newOne becomes feedGroup.
        val disposable = request.subscribeBy({ throwable ->
            view.showItems(buildViewState(feedGroup))
            handleError(throwable)
        }, {
            feedGroup = newOne
            view.showItems(buildViewState(newOne))
        })

        compositeDisposable.add(disposable)
    }

    override fun onComplete() {
        // Captured so that a failed load redraws the group as it was when the request began, even
        // if feedGroup has changed since.
        val group = feedGroup
        val request = settingRepository.getFeedGroupSettings(group)
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .doFinally(Action {
                view.showLoading()
            })
            .doOnSubscribe(Consumer<Disposable> {
                view.hideLoading()
            })
        // A successful load replaces feedGroup with the settings the server returned.
        val disposable = request.subscribeBy({
            view.showItems(buildViewState(group))
            handleError(it)
        }, { info ->
            this.feedGroup = info
            view.showItems(buildViewState(info))
        })
        compositeDisposable.add(disposable)
    }

    private fun handleError(throwable: Throwable) {
        if (throwable is IOException) {
            // 네트워크 에러
            view.setListener(NetworkType.NETWORK)
        } else {
            // 알수 없는 에러
            view.setListener(NetworkType.UNKNOWN)
        }
    }

    private fun buildViewState(group: FeedGroupInfo): InviteState {
        // For example, canInvite 2 gives ONLY_ADMIN, while 1, 0 or any other value gives
        // ALL_MEMBER.
        val status = if (group.canInvite == 2) {
            GroupPermissionHolder.Permission.ONLY_ADMIN
        } else {
            GroupPermissionHolder.Permission.ALL_MEMBER
        }
        val holder = GroupPermissionHolder(status)
        return InviteState(holder)
    }
}
