/*
 * When run, scrolls the fragment's recycler list to its first item.
 */
package unnamed

class ScrollToTopRunnable(private val fragment: UserListFragment): Runnable {
    override fun run() {
        fragment.binding.recyclerView.scrollToPosition(0)
    }
}
