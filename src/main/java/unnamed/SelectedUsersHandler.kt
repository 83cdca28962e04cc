/*
 * Passes the selected user ids to the view model's selection callback, reports that the selection
 * changed, then refreshes the view model, in that order.
 */
package unnamed

import com.peltavex.teamup.ui.select.user.SelectUserViewModel
import io.reactivex.functions.Consumer

class SelectedUsersHandler(private val viewModel: SelectUserViewModel) : Consumer<List<Long>> {
    override fun accept(ids: List<Long>) {
        viewModel.selectionCallback.onSelected(ids)
        viewModel.selectionCallback.onSelectionChanged()
        viewModel.refresh()
    }

}
