package unnamed

import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.chat.ChatActivity

/**
 * 네트워크 연결 문제 시 에러 메시지를 보여주는 클래스
 */
class NoNetworkErrorAction(val presenter: ChatPresenter) : (Throwable) -> Unit {
    /**
     * This assumes presenter.view is a ChatActivity; any other view makes the cast throw. Progress
     * is hidden before the snackbar shows.
     */
    override fun invoke(throwable: Throwable) {
        (presenter.view as ChatActivity).showProgress(false)
        // Show no connected error message
        SnackbarUtils
            .makeSnackbarRes(presenter.view as ChatActivity, R.string.network_no_connected_error, -1)
            .show()
    }
}
