package unnamed

/**
 * Declaration order fixes ordinal and values() order, so reordering entries changes both.
 */
enum class TodoFilterTab {
    ALL,
    PLAN,
    PROGRESS,
    DONE,
    HOLD;

    companion object
}
