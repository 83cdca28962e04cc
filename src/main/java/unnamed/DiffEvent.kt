/*
 * A closed set of change events. Each case other than NoChange carries just the one new value that
 * changed, such as a status, position, description, item or timestamp.
 */
package unnamed

sealed class DiffEvent {
    object NoChange : DiffEvent()
    class StatusChanged(
        val status: Int
    ) : DiffEvent()

    class PositionChanged(
        val position: Int
    ) : DiffEvent()

    class DescriptionChanged(
        val changedDesc: String
    ) : DiffEvent()

    class ManualItemChanged(
        val modifyManualItem: ModifyManualItem
    ) : DiffEvent()

    class TimeChanged(val timestamp: Long) : DiffEvent()

    class ItemChanged(
        val changedItem: Pair<Long, TodoChangeLogItem>
    ) : DiffEvent()
}
