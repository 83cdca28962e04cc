package unnamed

/** Tells the vote post screen that a change it asked for is done. */
sealed class NotifyEvent {
    object Done : NotifyEvent()
}
