/*
 * Moves the note list pager in response to chat events: Retry shows the first page, Start shows
 * the second, and every other event is ignored.
 */
package unnamed

import androidx.viewpager.widget.ViewPager
import com.peltavex.teamup.custom.SlideControlViewPager
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.list.NoteListActivity
import androidx.lifecycle.Observer

class NoteListPagerObserver(
    private val activity: NoteListActivity
): Observer<ChatEvent> {
    override fun onChanged(t: ChatEvent) {
        when(t) {
            is ChatEvent.Retry -> {
                // The pager is fetched from the activity's view cache on each event rather than
                // kept in a field.
                val pager: ViewPager = activity.findCachedViewById(R.id.noteListPager) as SlideControlViewPager
                pager.currentItem = 0
            }
            is ChatEvent.Start -> {
                val pager: ViewPager = activity.findCachedViewById(R.id.noteListPager) as SlideControlViewPager
                pager.currentItem = 1
            }
            else -> {}
        }
    }
}
