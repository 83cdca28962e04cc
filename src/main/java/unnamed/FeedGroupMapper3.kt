/*
 * Hands the incoming bookmark map to the view model's updateBookmarks, then emits the same map
 * unchanged, cast to the output type.
 */
package unnamed

import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel
import io.reactivex.functions.Function

class FeedGroupMapper3<T, R>(val viewModel: FeedGroupViewModel) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        return (t as Map<String, Boolean>).apply {
            viewModel.updateBookmarks(this)
        } as R
    }
}
