package unnamed

/**
 * The direction of a vote box list's sort. The name travels as the list request's "orderBy" query
 * and as a screen extra, and comes back through valueOf.
 */
enum class VoteOrder {
    DESC,
    ASC;
}
