package unnamed

/** The result that a ResultCallback3 receives; no file calls a member of it. */
class CallbackResult
