package unnamed

import com.peltavex.teamup.data.model.EventInfo
import io.reactivex.functions.Consumer

class EventNotificationHandler<T>(private val host: TeamHomePresenter?) : Consumer<T> {
    override fun accept(value: T) {
        var type: String? = null
        value.apply {
            val eventInfo = value as EventInfo
            type = eventInfo.type

            // Each of these types requires its matching payload, since the !! throws on null.
            // Other types change no count here.
            when (type) {
                "note.note" -> {
                    val note = eventInfo.note!!
                    host!!.teamNewsRepository.incrementCount(note.teamId)
                }
                "chat.message" -> {
                    val chat = eventInfo.chat!!
                    host!!.teamNewsRepository.incrementCount(chat.teamId)
                }
                "feed.feed" -> {
                    val feed = eventInfo.feed!!
                    host!!.teamNewsRepository.incrementCount(feed.teamId)
                }
                "feedgroup.newfeed" -> {
                    val feedGroup = eventInfo.feedGroup!!
                    host!!.teamNewsRepository.incrementCount(feedGroup.teamId)
                }
            }

            // Example: a "chat.message" for team 4 while team 4 is shown increments team 4 and
            // reloads. With team 7 shown, it only increments team 4.
            var refreshFeedCount = false

            // A todo or schedule only counts when the event is not its reminder
            if (eventInfo.chat != null && eventInfo.chat?.teamId == host!!.getCurrentTeamIndex()) {
                refreshFeedCount = true
            }  else if (eventInfo.feed != null && eventInfo.feed?.teamId == host!!.getCurrentTeamIndex()) {
                refreshFeedCount = true
            }  else if (eventInfo.feedGroup != null && eventInfo.feedGroup?.teamId == host!!.getCurrentTeamIndex()) {
                refreshFeedCount = true
            } else if (eventInfo.news != null && eventInfo.news?.teamId == host!!.getCurrentTeamIndex()) {
                refreshFeedCount = true
            } else if (eventInfo.note != null && eventInfo.note?.teamId == host!!.getCurrentTeamIndex()) {
                refreshFeedCount = true
            } else if (eventInfo.user != null && eventInfo.user?.teamId == host!!.getCurrentTeamIndex()) {
                refreshFeedCount = true
            } else if (eventInfo.vote != null && eventInfo.vote?.teamId == host!!.getCurrentTeamIndex()) {
                refreshFeedCount = true
            } else if (type != "todo.remind" && eventInfo.todo != null && eventInfo.todo?.teamId == host!!.getCurrentTeamIndex()) {
                refreshFeedCount = true
            } else if (type != "schedule.remind" && eventInfo.schedule != null && eventInfo.schedule?.teamId == host!!.getCurrentTeamIndex()) {
                refreshFeedCount = true
            }

            if (refreshFeedCount) {
                host!!.loadNewsCount()
            }
        }
    }
}
