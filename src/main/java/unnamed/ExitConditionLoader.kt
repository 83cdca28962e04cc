/*
 * When invoked, either updates membership at once or first fetches the group's exit condition,
 * depending on statusIndex.
 */
package unnamed

import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class ExitConditionLoader (private val owner: PublicFeedGroupOwner, private val mode: Long, private val statusIndex: Int) :
    () -> Unit {
    override fun invoke() {
        val model = PublicFeedGroupActivity.getViewModel(owner.activity)

        // A status index of 0 calls updateMembership for mode with the value 1, without making a
        // network call.
        if (statusIndex == 0) {
            model.updateMembership(mode, 1)
        } else {
            // Any other index fetches on the io scheduler, maps the result, and delivers it on the
            // main thread to the state updater or the error handler.
            val disposable = model.exitConditionRepository.restApi.getFeedGroupExitCondition(mode)
                .map(ExitConditionMapper<Any, GroupExitAction>(model, mode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FeedStateUpdater(model), PublicFeedGroupErrorHandler(model))

            // The subscription is kept among the model's other disposables.
            model.disposables.add(disposable)
        }
    }
}
