/*
 * Sets isPositionSelected to whether the chosen index equals the current selectedPosition.
 */
package unnamed

class TodoFilterSelectionHandler(private val owner: TodoListFragment) : (Int) -> Unit {
    override fun invoke(selected: Int) {
        val model = owner.viewModel
        model.isPositionSelected.setValue(model.selectedPosition == selected)
    }
}
