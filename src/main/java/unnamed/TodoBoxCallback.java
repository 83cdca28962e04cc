package unnamed;

import com.peltavex.teamup.ui.todo.box.TodoBoxActivity;

public interface TodoBoxCallback {
    void onTodoBoxReady(TodoBoxActivity activity);
}
