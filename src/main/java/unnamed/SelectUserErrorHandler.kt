/*
 * Turns any stream error into a show-message event with a generic error string; the throwable
 * itself is never inspected.
 */
package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.select.user.SelectUserViewModel
import io.reactivex.functions.Consumer

internal class SelectUserErrorHandler<T>(
    val viewModel: SelectUserViewModel
) : Consumer<Throwable> {
    final override fun accept(error: Throwable) {
        viewModel.events.setValue(SelectUserEvent.ShowMessage( TextSpec.FormattedTextSpec(R.string.occur_error )))
    }
}
