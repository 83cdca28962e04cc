package unnamed

import androidx.viewpager.widget.ViewPager
import com.peltavex.teamup.custom.SlideControlViewPager
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.list.NoteListActivity

class NoteListPagerObserver(
    private val activity: NoteListActivity
): Consumer2<ChatEvent> {
    override fun onChanged(t: ChatEvent) {
        // Retry passes 0 and Start passes 1 to the pager; any other event leaves the pager
        // unchanged.
        when(t) {
            is ChatEvent.Retry -> {
                val pager: ViewPager = activity.findCachedViewById(R.id.noteListPager) as SlideControlViewPager
                pager.A(0)
            }
            is ChatEvent.Start -> {
                val pager: ViewPager = activity.findCachedViewById(R.id.noteListPager) as SlideControlViewPager
                pager.A(1)
            }
        }
    }
}
