package unnamed

import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel

internal class FeedGroupMapObserver constructor(private val viewModel: FeedGroupViewModel) :
    ek4<Any?> {

    override fun b(t: Any?) {
        // Replaces the whole map. A non-Map value throws ClassCastException, and key and value
        // types are not checked.
        viewModel.groupMap = t as Map<FeedGroup, List<FeedGroup>>
    }
}
