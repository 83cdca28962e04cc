package unnamed

/**
 * Ordinals follow declaration order, so reordering constants changes ordinal and values() results.
 */
enum class TodoScheduleType {
    ALLDAY, CONTINUE, TODAY
}
