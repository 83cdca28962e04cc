/*
 * Applies the edit scope picked in a bottom sheet menu to the schedule view model.
 */
package unnamed

import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity
import com.peltavex.teamup.ui.schedule.post.PostScheduleAndroidViewModel

internal class PostScheduleOptionListener(private val owner: PostScheduleResultHandler<*>) : SelectMenuBottomSheet.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        // The position indexes EDIT_SCOPES directly, so the menu order must match that list.
        owner.activity.viewModel
            .applyEditScope(PostScheduleAndroidViewModel.EDIT_SCOPES[position])
    }
}
