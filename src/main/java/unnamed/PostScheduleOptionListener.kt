package unnamed

import com.peltavex.teamup.ui.schedule.post.PostScheduleActivity
import com.peltavex.teamup.ui.schedule.post.PostScheduleAndroidViewModel

internal class PostScheduleOptionListener(private val owner: PostScheduleResultHandler) : SelectMenuBottomSheet.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        PostScheduleActivity.viewModelOf(owner.activity)
            .applyEditScope(
                when (PostScheduleAndroidViewModel.EDIT_SCOPES[position].ordinal) {
                    0 -> RepeatEditScope.CURRENT
                    1 -> RepeatEditScope.AFTER
                    else -> throw NoWhenBranchMatchedException()
                }
            )
    }
}
