/*
 * Keeps only the FeedGroupItemViewModel entries of an incoming list and publishes them to the view
 * model's group list LiveData. A null list publishes null.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel

class FeedGroupListObserver(private val viewModel: FeedGroupViewModel) : Function1<List<Any?>?, Unit> {
    override fun invoke(list: List<Any?>?) {
        viewModel.groupListLiveData.value = list?.filterIsInstance<FeedGroupItemViewModel>()
    }
}
