/*
 * Receives an untyped RxJava emission and stores it as the view model's group map.
 */
package unnamed

import com.peltavex.teamup.data.model.FeedGroup
import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel
import io.reactivex.functions.Consumer

internal class FeedGroupMapObserver constructor(private val viewModel: FeedGroupViewModel) :
    Consumer<Any?> {

    override fun accept(t: Any?) {
        // The cast checks only that the value is a Map; key and value types go unchecked.
        viewModel.groupMap = t as Map<FeedGroup, List<FeedGroup>>
    }
}
