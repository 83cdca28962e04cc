/*
 * Appends a page of to-do items to the fragment's adapter and notifies only the inserted range.
 */
package unnamed

class TagListAppender(val host: TodoListFragment) : Function1<List<TodoListItem>, Unit> {
    override fun invoke(p1: List<TodoListItem>) {
        host.adapter.let {
            val startIndex = it.itemCount
            it.items.addAll(p1)
            it.notifyItemRangeInserted(startIndex, p1.size)
        }
    }
}
