package unnamed

/**
 * The order of the todo box's lists (saved as its ordinal under "taskSortWay"; the server reads the
 * name). Declaration order fixes the saved ordinals.
 */
enum class TodoSortWay {
    ASC,
    DESC
}
