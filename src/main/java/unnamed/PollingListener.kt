package unnamed

/**
 * Adds no members of its own to ChatItem2.
 */
interface PollingListener : ChatItem2
