package unnamed

/**
 * Ordinals follow declaration order, so reordering entries changes their ordinal values.
 */
enum class TaskSortKey {
    TODO, DEADLINE, UPDATED
}
