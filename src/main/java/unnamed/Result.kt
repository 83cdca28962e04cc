package unnamed

/** The outcome that a ResultListener receives, on success and on failure alike; no file calls a member of it. */
class Result
