package unnamed

/** Shows the feed groups that match the search in the tab's search list. */
class SearchResultsCallback(private val owner: FeedGroupTabFragment) : (List<FeedGroupItemViewModel>) -> Unit {
    override fun invoke(results: List<FeedGroupItemViewModel>) {
        owner.adapter.items.clear()
        owner.adapter.items.addAll(results)
        owner.adapter.notifyDataSetChanged()
    }
}
