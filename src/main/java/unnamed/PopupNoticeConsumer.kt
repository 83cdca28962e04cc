/*
 * When a notice's k differs from the stored "update_date", which reads 0 if unset, this wipes all
 * popup preferences and then stores the new k. So stored popup data resets only when that value
 * changes.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.PopupNotice
import io.reactivex.functions.Consumer

class PopupNoticeConsumer<T>(val presenter: TeamHomePresenter) : Consumer<PopupNotice> {
    override fun accept(notice: PopupNotice) {
        val r = presenter.popupNoticeRepository
        if (r.popupPrefs.sharedPreferences.getLong("update_date", 0) != notice.k) {
            r.popupPrefs.editor.clear().apply()
            r.popupPrefs.editor.putLong("update_date", notice.k).apply()
        }
    }
}
