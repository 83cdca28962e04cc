package unnamed

/**
 * Where a paged list stands: its load status, and the error of the last failed load (null after
 * any other status).
 */
class PagedState {
    var status: ErrorStateValue = ErrorStateValue.InitialLoading
    var error: LoadError? = null

    fun updateStatus(status: ErrorStateValue) {
        this.status = status
        error = null
    }
}
