package unnamed

import android.view.ViewConfiguration
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Timed
import java.util.concurrent.TimeUnit

/**
 * Handles the timed clicks of one emoticon in the grid: a click that follows the previous one
 * within the double-tap timeout goes to the double-click listener, any other to the single-click
 * listener. Nothing happens when the adapter has no listener.
 */
class EmoticonClickConsumer(private val adapter: EmoticonListFragment.EmoticonAdapter, private val position: Int) : Consumer<Timed<Unit>> {
    override fun accept(click: Timed<Unit>) {
        val listener = adapter.listener ?: return
        val emoticon = adapter.emoticons[position]
        if (click.time(TimeUnit.MILLISECONDS) < ViewConfiguration.getDoubleTapTimeout()) {
            listener.doubleClickListener(emoticon)
        } else {
            listener.singleClickListener(emoticon)
        }
    }
}
