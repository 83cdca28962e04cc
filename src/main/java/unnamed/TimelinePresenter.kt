package unnamed

import com.peltavex.teamup.data.model.FeedInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the feed timeline: hands pushed events to the view, runs list actions only while the
 * network is up, and deletes feeds.
 */
class TimelinePresenter(
    @JvmField val view: FeedActions,
    private val feedRepository: FeedRepository,
    private val eventHub: EventHub
) {
    @JvmField
    val disposables = CompositeDisposable()

    fun start() {
        disposables.add(eventHub.eventRelay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onEvent(it) }, Throwable::printStackTrace))
    }

    /** Without a connection the view shows its no-network notice instead of running [action]. */
    fun runWithNetwork(action: Runnable) {
        if (ConnectivityReceiver.instance.hasConnectedNetwork()) {
            action.run()
        } else {
            view.onBack()
        }
    }

    /** Every open feed list (this one included) drops the row once the server has deleted it. */
    fun deleteFeed(feedInfo: FeedInfo) {
        disposables.add(feedRepository.deleteFeed(feedInfo.feedId)
            .compose(SchedulerProvider.singleTransformer)
            .subscribe({ FeedListeners.notifyFeedDeleted(feedInfo.feedId) }, { it.printStackTrace(); view.showErrorDialog() }))
    }
}
