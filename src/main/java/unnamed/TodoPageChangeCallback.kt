package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.peltavex.teamup.ui.todo.box.TodoBoxActivity
import com.peltavex.teamup.ui.todo.box.TodoViewModel

/** Publishes the todo box's selected page, which each page (TodoListFragment) follows. */
class TodoPageChangeCallback(private val activity: TodoBoxActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        ViewModelProvider(activity).get(TodoViewModel::class.java).positionRepository.updateValue(position)
    }
}
