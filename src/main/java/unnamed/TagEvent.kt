package unnamed

import java.time.LocalDate

/**
 * Tag events are told apart by their payload, so a when over TagEvent can be exhaustive without an
 * else branch.
 */
sealed class TagEvent {
    object NoneEvent : TagEvent()
    /**
     * These are plain classes, not data classes, so equality is by identity and two events with
     * equal fields compare unequal.
     */
    class PositionEvent(val position: Int) : TagEvent()
    class BooleanFlag(val enabled: Boolean) : TagEvent()
    class TagById(val id: Long) : TagEvent()
    class TagByDate(val id: Long, val date: LocalDate) : TagEvent()
    class TagRange(val startId: Long, val endId: Long) : TagEvent()
    class IndexFlag(val index: Int) : TagEvent()
    class ItemAtPosition(val position: Int, val item: NotiItem) : TagEvent()
}
