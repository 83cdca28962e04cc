package unnamed

/**
 * Adds no members of its own to ChatMessageItem.
 */
interface PollingListener : ChatMessageItem
