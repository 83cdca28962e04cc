/*
 * Resets the inform feed for one news entry. The entry is taken from the list for the current tab,
 * the progress indicator is shown, and the request is sent.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import io.reactivex.schedulers.Schedulers

class ResetInformFeedLambda(
  val owner: NewsListPresenter,
  val position: Int
) : Lambda<Unit>(0),
    Function0<Unit> {
  public override fun invoke() {
    // Tab 0 reads from allNews and any other tab from recentNews, so position must index the list
    // of the current tab.
    val notiInfo = (if (owner.tabPosition == 0) owner.allNews else owner.recentNews)[position].newsInfo
    owner.view.showProgress()
    val restApi = owner.restApi
    val notiId = notiInfo.notiId
    // Custom teams use the ForNH endpoint, and all other teams use the default one.
    val request = if (FeatureFlags.TeamCheck.isCustomTeam()) {
      restApi.edgeApi.resetInformFeedForNH(notiId)
    } else {
      restApi.edgeApi.resetInformFeed(notiId)
    }
    val disposable = request.subscribeOn(Schedulers.io())
      .subscribe(NewsReadTask(owner, notiInfo), NewsReadErrorConsumer(owner))
    // The subscription is added to owner.disposables so that it can be disposed together with the
    // presenter.
    owner.disposables.add(disposable)
  }
}
