package unnamed

import com.peltavex.teamup.data.model.FeedGroupInfo
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

/** The presenter of FeedGroupFunitFragment: loads the group's fixed (funit) state and changes it. */
interface FeedGroupFunitPresenter {
    fun start()
    fun destroy()
    fun disableFunit()
    fun enableFunit()
}

/**
 * Reads the group's "freeze" flag and sets it through the group's settings. The fragment's
 * callbacks draw the two rows: showProgress and showContent mark "disabled" chosen, navigateBack
 * and showError "enabled"; hideProgress shows the wait dialog, showEmptyState closes it.
 */
class FeedGroupFunitPresenterImpl(
    private val view: PublicFeedGroupView,
    restApi: TeamUpApiClient,
    private var feedGroup: FeedGroupInfo
) : FeedGroupFunitPresenter {
    private val repository = FeedGroupRepository(restApi)
    private val disposables = CompositeDisposable()

    override fun start() {
        view.hideProgress()
        disposables.add(repository.getFeedGroupSettings(feedGroup)
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .doFinally { view.showEmptyState() }
            .subscribe({ show(it) }, Throwable::printStackTrace))
    }

    override fun destroy() = disposables.clear()

    override fun disableFunit() = change(0)

    override fun enableFunit() = change(1)

    private fun change(frozen: Int) {
        val changed = feedGroup.copy().also { it.isFrozen = frozen }
        view.hideProgress()
        disposables.add(repository.putFeedGroupSettings(changed)
            .andThen(Completable.fromAction { feedGroup = changed })
            .compose(SchedulerProvider.completableTransformer)
            .doFinally { view.showEmptyState() }
            .subscribe({ show(feedGroup) }, { it.printStackTrace(); show(feedGroup) }))
    }

    private fun show(group: FeedGroupInfo) {
        feedGroup = group
        if (group.isFrozen == 1) {
            view.navigateBack()
            view.showError()
        } else {
            view.showProgress()
            view.showContent()
        }
    }
}
