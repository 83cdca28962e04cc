package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

/**
 * A message that fails the privacy check is not sent; the user is told why and the text stays in
 * the box.
 */
class PrivacyErrorHandler(private val presenter: ChatPresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val activity = presenter.view as ChatActivity
        if (e is CheckPrivacyUseCase.PrivacyException) {
            val builder = AlertDialogBuilder(activity)
            builder.setTitle(R.string.private_info)
            builder.setMessage(e.found)
            builder.show()
        } else {
            e.printStackTrace()
            SnackbarUtils.makeSnackbarRes(activity, R.string.occur_error, -1).show()
        }
    }
}
