package unnamed

/** Push payloads read from an event, by kind. */
object PushMessages {
    /** A vote reminder: which vote, and when it was set to remind (ms). */
    class VoteRemind(@JvmField val voteSeq: Long, @JvmField val remindTime: Long)
}
