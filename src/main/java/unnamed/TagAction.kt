package unnamed

/**
 * Lists the kinds of tag change; UPDATE_USER_OUT is kept apart from UPDATE.
 */
enum class TagAction {
    ASSIGN,

    DELETE,

    UPDATE,

    UPDATE_USER_OUT
}
