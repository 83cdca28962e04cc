package unnamed

/**
 * Declaration order fixes the ordinals, so reordering changes any sorting or storage that relies
 * on them.
 */
enum class TodoStatus {
    PLAN,
    PROGRESS,
    DONE,
    HOLD
}
