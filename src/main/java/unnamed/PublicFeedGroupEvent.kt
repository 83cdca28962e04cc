package unnamed

/**
 * What the public feed group screen is told once: a request failed.
 */
sealed class PublicFeedGroupEvent {
    object Failed : PublicFeedGroupEvent()
}
