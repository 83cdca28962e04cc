package unnamed

import com.peltavex.teamup.ui.schedule.post.PostScheduleAndroidViewModel

class PostScheduleSuccessHandler(private val viewModel: PostScheduleAndroidViewModel) : n25(1),
    Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        // Anchor is reset to NONE only on success; failure leaves it.
        if (success) {
            viewModel.updateAnchor(Anchor.NONE)
        }
    }
}
