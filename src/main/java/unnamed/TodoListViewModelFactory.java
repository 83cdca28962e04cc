package unnamed;

import com.peltavex.teamup.ui.todo.box.TodoListFragmentViewModel;

public final class TodoListViewModelFactory implements ViewModelFactory {
    public final DependencyProvider<TodoListFetcher> repository;
    public final DependencyProvider<AppSettings> preferences;

    public TodoListViewModelFactory(DependencyProvider<TodoListFetcher> repository, DependencyProvider<AppSettings> preferences) {
        this.repository = repository;
        this.preferences = preferences;
    }

    /**
     * Both providers are read on every create call, not once at construction.
     */
    @Override
    public ViewModelBase create(CreationExtras vm) {
        TodoListFetcher repository = this.repository.get();
        AppSettings preferences = this.preferences.get();
        return new TodoListFragmentViewModel(repository, preferences, vm);
    }
}
