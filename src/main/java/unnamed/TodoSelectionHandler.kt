package unnamed

class TodoSelectionHandler(
    val fragment: TodoListFragment
) : (Int) -> Unit {

    override fun invoke(intValue: Int) {
        val model = TodoListFragment.resolveViewModel(fragment)
        // Ignores out-of-range positions and items that are not simple; getOrNull avoids
        // IndexOutOfBoundsException.
        val item = model.items.getOrNull(intValue)
        val simpleItem = item as? TodoListItem.TodoSimple
        if (simpleItem != null) {
            model.state.setValue(
                TodoListState.OpenDetail(simpleItem.seq)
            )
        }
    }
}
