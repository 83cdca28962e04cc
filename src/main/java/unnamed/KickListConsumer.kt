/*
 * Shows a finished user search on the kick screen. It replaces the activity's users with the
 * result list, sets the adapter keyword to the query, refreshes the list, hides progress and shows
 * the results.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.chat.kick.ChatKickActivity
import io.reactivex.functions.Consumer

class KickListConsumer(val activity: ChatKickActivity, val query: String) : Consumer<Any> {

    override fun accept(result: Any) {
        val info = result as MutableList<*>
        activity.users.clear()
        activity.users.addAll(info)
        activity.adapter.keyword = query
        activity.adapter.notifyDataSetChanged()
        activity.progressView.setVisibility(View.GONE)
        activity.resultView.setVisibility(View.VISIBLE)
    }
}
