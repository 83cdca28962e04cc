package unnamed

import android.view.View
import java.time.LocalDate

/**
 * dateView must be set before the first bind. The view container is created from it once and
 * reused for every later bind.
 */
class DateCellBinder(val config: DayConfig) {
    /**
     * 날짜셀의 루트 뷰. viewContainer는 이 뷰로부터 생성된다.
     */
    lateinit var dateView: View

    /**
     * 첫 bind 시점에 dateView로부터 생성된다.
     */
    private var viewContainer: ViewHolderBase2? = null
    var item: CalendarDay? = null

    fun bind(date: CalendarDay?) {
        item = date
        val container = viewContainer ?: config.viewBinder.createView(dateView).also {
            viewContainer = it
        }
        // 뷰의 tag에는 날짜의 hashCode(날짜가 없으면 0)를 저장한다
        val newTag: LocalDate? = date?.date
        if (container.view.tag != newTag.hashCode()) {
            container.view.tag = newTag.hashCode()
        }
        // A null date hides the cell with GONE and skips the view binder. Visibility is written
        // only when it changes.
        if (date != null) {
            if (container.view.visibility != View.VISIBLE) {
                container.view.visibility = View.VISIBLE
            }
            config.viewBinder.bind(container, date)
        } else if (container.view.visibility != View.GONE) {
            container.view.visibility = View.GONE
        }
    }
}
