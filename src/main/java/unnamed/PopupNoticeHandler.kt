/*
 * Passes each PopupNotice to the presenter's view so that it opens the popup.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.PopupNotice

internal class PopupNoticeHandler(private val view: TeamHomePresenter) : Function1<PopupNotice, Unit> {
    override fun invoke(it: PopupNotice) {
        view.view.openPopupNotice(it)
    }
}
