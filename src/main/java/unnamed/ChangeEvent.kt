/*
 * Two change events: a notification kind was selected, or a tag action was cleared.
 */
package unnamed

sealed class ChangeEvent {
    class TypeSelected(val type: NotificationKind) : ChangeEvent()
    class TypeCleared(val type: TagAction) : ChangeEvent()
}
