package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.select.user.SelectUserViewModel

internal class SelectUserErrorHandler<T>(
    val viewModel: SelectUserViewModel
) : ek4<Throwable> {
    /**
     * Every failure shows the same generic error, and the throwable is ignored.
     */
    final override fun b(error: Throwable) {
        viewModel.events.k(SelectUserEvent.ShowMessage( TextSpec.FormattedTextSpec(R.string.occur_error )))
    }
}
