package unnamed

/**
 * The read state of an item in the notification list; the server sends it as 0, 1 or 2.
 */
enum class NotificationStatus {
    UNREAD, CHECKED, READ
}
