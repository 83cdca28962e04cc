package unnamed;

import com.peltavex.teamup.ui.todo.changelog.TodoModifyChangeLogActivity;

public interface TodoModifyChangeLogInjector {
    /**
     * Single injection entry point, taking the activity to populate.
     */
    void inject(TodoModifyChangeLogActivity activity);
}
