package unnamed;

import com.peltavex.teamup.ui.todo.changelog.TodoTextDetailViewActivity;

/** What the activity component does for a to-do's text shown whole (TodoDetailBaseActivity casts it to this). */
public interface TodoTextDetailViewActivityInjector {
    void inject(TodoTextDetailViewActivity activity);
}
