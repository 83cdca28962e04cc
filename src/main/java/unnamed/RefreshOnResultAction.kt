/*
 * Refreshes the news list on any result and ignores the result's value.
 */
package unnamed

class RefreshOnResultAction(val target: NewsListPresenter) : (Long) -> Unit {
    override fun invoke(result: Long) {
        (target).refreshNews()
    }
}
