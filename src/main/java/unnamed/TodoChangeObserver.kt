package unnamed

import com.peltavex.teamup.ui.todo.box.StateObserver

/**
 * The todo box reports a change (TodoViewModel.todoChanges): the page's list is out of date, and it
 * reloads at once if it is the page shown (else when it is selected).
 */
class TodoChangeObserver(private val fragment: TodoListFragment) : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        if (!changed) return
        val viewModel = TodoListFragment.resolveViewModel(fragment)
        viewModel.indicatorEnabled.value = true
        StateObserver(1, viewModel).onChanged(viewModel.isPositionSelected.value == true)
    }
}
