/*
 * Chat cell carrying a date string; it always uses the chat_cell_timeline layout, whatever the
 * typeFactory.
 */
package unnamed

import com.peltavex.teamup.rnc.R

data class TimelineViewModel(
    val dateString: String
) : ChatCellItem {
    override fun getLayoutId(typeFactory: TypeFactory): Int {
        return R.layout.chat_cell_timeline
    }
}
