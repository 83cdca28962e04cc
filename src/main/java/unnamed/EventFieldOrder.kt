package unnamed

import java.util.Comparator

/** Orders the changed fields of a schedule as EventField declares them. */
class EventFieldOrder : Comparator<EventField> {
    override fun compare(field1: EventField, field2: EventField): Int = field1.ordinal.compareTo(field2.ordinal)
}
