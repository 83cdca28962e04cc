/*
 * Rx completion action that sets the feed group view model's loading flag to false.
 */
package unnamed

import io.reactivex.functions.Action

import com.peltavex.teamup.ui.feedgroup.FeedGroupViewModel

internal class FeedGroupResetTask(private val model: FeedGroupViewModel) : Action {
    override fun run() {
        model.loading.value = false
    }
}
