/*
 * Gives a popup notice the IGNORE_TODAY value when its ignoreValue matches no IgnoreOption value.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.PopupNotice
import io.reactivex.functions.Function

object IgnoreTodayNoticeMapper : Function<PopupNotice, PopupNotice>{
    override fun apply(noticeList: PopupNotice) =
            noticeList.run {
                // Builds a new notice that copies every other field; a notice with a known value
                // passes through unchanged.
                if(IgnoreOption.values().none { ignoreValue == it.value }) {
                    PopupNotice(index, title, contents, imageUrl, startDate, endDate, IgnoreOption.IGNORE_TODAY.value)
                } else {
                    noticeList
                }
            }
}
