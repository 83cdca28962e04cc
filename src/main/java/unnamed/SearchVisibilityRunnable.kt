package unnamed

/** Opens the search box once it shows, so the user can type at once. */
class SearchVisibilityRunnable(private val observer: SearchVisibilityObserver<*>) : Runnable {
    override fun run() {
        observer.searchView.isIconified = false
    }
}
