package unnamed

import com.peltavex.teamup.data.model.EventInfo

/** Reads the push payload an event carries; events without one of their own are returned as they are. */
/** The event's item, as PushEventConverter reads it (EventInfoMapper4). */
fun EventInfo.toEventItem(): Any = PushEventConverter().convert(this)

class PushEventConverter {
    fun convert(event: EventInfo): Any = when (event.type) {
        "vote.remind" -> PushMessages.VoteRemind(event.vote.voteSeq, event.vote.remindTime)
        else -> event
    }
}
