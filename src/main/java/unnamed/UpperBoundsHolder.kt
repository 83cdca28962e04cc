package unnamed

/**
 * A ScheduleItem that also exposes its list of upper bounds.
 */
interface UpperBoundsHolder : ScheduleItem {
    val upperBounds: List<TodoSelectable.UpperBound>
}
