/*
 * Error callback that prints the stack trace, then posts a Failed event to the view model.
 */
package unnamed

import com.peltavex.teamup.ui.publicfeedgroup.PublicFeedGroupViewModel

class PublicFeedGroupErrorHandler(val viewModel: PublicFeedGroupViewModel) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
        viewModel.postAction(PublicFeedGroupEvent.Failed)
    }
}
