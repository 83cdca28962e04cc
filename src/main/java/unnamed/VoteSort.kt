package unnamed

/**
 * The field a vote box list is sorted by: the vote's created or end time (Vote.created,
 * Vote.endTime). The name travels as the list request's "sort" query and as a screen extra, and
 * comes back through valueOf.
 */
enum class VoteSort {
    CREATED,
    END_TIME;
}
