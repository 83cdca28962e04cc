package unnamed

/**
 * A todo event the server sends (EventInfo.todo, by its type), as the todo screens read it; times
 * are epoch seconds. Refresh and Reload ask an open todo to be loaded again.
 */
abstract class TodoNotice {
    object Refresh : TodoNotice()
    object Reload : TodoNotice()
    class ReadFeed(val teamSeq: Long, val todoSeq: Long) : TodoNotice()
    class RemoveFeed(val teamSeq: Long, val feedSeq: Long, val removedSeqs: List<Long>) : TodoNotice()
    class Todo(val teamSeq: Long, val todoSeq: Long, val actor: Long, val created: Long) : TodoNotice()
    class Remove(val teamSeq: Long, val todoSeq: Long, val actor: Long, val created: Long) : TodoNotice()
    class Edit(val teamSeq: Long, val todoSeq: Long, val actor: Long, val changes: List<String>, val created: Long) : TodoNotice()
    class Remind(val teamSeq: Long, val todoSeq: Long, val remind: Boolean, val actor: Long, val remindTime: Long) : TodoNotice()
}
