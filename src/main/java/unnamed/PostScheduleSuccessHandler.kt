package unnamed

import kotlin.jvm.internal.Lambda

import com.peltavex.teamup.ui.schedule.post.PostScheduleAndroidViewModel

class PostScheduleSuccessHandler(private val viewModel: PostScheduleAndroidViewModel) : Lambda<Unit>(1),
    Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        // Anchor is reset to NONE only on success; failure leaves it.
        if (success) {
            viewModel.updateAnchor(Anchor.NONE)
        }
    }
}
