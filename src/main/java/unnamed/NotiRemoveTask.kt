/*
 * Run as an RxJava Action, it posts the entry's index, removes the entry, then posts whether the
 * list is now empty; an absent entry posts -1.
 */
package unnamed

import com.peltavex.teamup.ui.notification.NotiListViewModel
import io.reactivex.functions.Action

class NotiRemoveTask(private val model: NotiListViewModel, private val item: NotificationEntry) : Action {

    override fun run() {
        model.actionEvent.value = TagEvent.PositionEvent(model.notiList.indexOf(item))
        model.notiList.remove(item)
        model.actionEvent.value = TagEvent.BooleanFlag(model.notiList.isEmpty())
    }
}
