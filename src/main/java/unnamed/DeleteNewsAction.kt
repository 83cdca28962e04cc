/*
 * Deletes one news entry chosen by the presenter's current tab and a fixed position, then hands
 * the result to success and error handlers built on the presenter.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class DeleteNewsAction(
    private val owner: NewsListPresenter,
    private val position: Int
) : Lambda<kotlin.Unit>(0), Function0<kotlin.Unit> {
    override fun invoke() {
        val type = owner.tabPosition
        // Tab 0 reads allNews and tab 1 reads recentNews; any other tab returns before progress is
        // shown or a request is sent.
        val model = when (type) {
            0 -> owner.allNews[position]
            1 -> owner.recentNews[position]
            else -> return
        }

        val newsInfo = model.newsInfo
        owner.view.showProgress()

        val disposable = owner.restApi.deleteNoti(
            type,
            newsInfo.notiId,
            null,
            owner.teamRepository.getCurrentTeamIndexOrThrow()
        )
            .observeOn(SchedulerProvider.scheduler)
            .subscribe(
                DeleteNewsSuccessHandler(owner, type, position, newsInfo),
                DeleteNewsErrorHandler(owner)
            )

        // Adding the subscription to owner.disposables ties its lifetime to that collection, so
        // disposing it cancels a pending delete.
        owner.disposables.add(disposable)
    }
}
