package unnamed

/** Where a vote stands: open for picks, closed by its maker (DONE), or past its end time (END). */
enum class VoteStatusType {
    IN_PROGRESS, DONE, END
}
