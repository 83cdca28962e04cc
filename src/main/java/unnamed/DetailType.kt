package unnamed

/** A field of a to-do that a change notification names; parsed from the server's names. */
enum class DetailType {
    NAME,
    TITLE,
    STATUS,
    PUBLIC,
    DEADLINE,
    DESCRIPTION
}
