package unnamed

/**
 * name and valueOf depend on these exact names, so renaming changes parsed values.
 */
enum class TodoFilterType {
    TODO,
    DEADLINE,
    UPDATED
}
