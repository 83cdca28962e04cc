package unnamed

import androidx.lifecycle.ViewModelProvider
import com.peltavex.teamup.ui.todo.box.TodoViewModel

/**
 * Fills the injected fields of TodoListFragment from the app's graph (see [AppComponent.inject]):
 * the selected page is the one its todo box publishes.
 */
object TodoListFragment_MembersInjector {
    @JvmStatic
    fun injectMembers(component: AppComponent, target: TodoListFragment) {
        target.positionRepository =
            ViewModelProvider(target.requireActivity()).get(TodoViewModel::class.java).positionRepository
    }
}
