package unnamed;

import javax.inject.Provider;
import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogViewModel;

public final class TodoChangeLogViewModelFactory implements sj {

    public final Provider<TodoUserRepositories> noteProvider;
    public final Provider<MyProfileRepository> myProfileRepositoryProvider;
    public final Provider<TodoChangeLogRepository> changeLogRepositoryProvider;
    public final Provider<TodoViewModelFactory> todoViewModelFactoryProvider;

    public TodoChangeLogViewModelFactory(final Provider<TodoUserRepositories> noteProvider,
                                         final Provider<MyProfileRepository> myProfileRepositoryProvider,
                                         final Provider<TodoChangeLogRepository> changeLogRepositoryProvider,
                                         final Provider<TodoViewModelFactory> todoViewModelFactoryProvider) {
        this.noteProvider = noteProvider;
        this.myProfileRepositoryProvider = myProfileRepositoryProvider;
        this.changeLogRepositoryProvider = changeLogRepositoryProvider;
        this.todoViewModelFactoryProvider = todoViewModelFactoryProvider;
    }

    @Override
    public zk a(final vk extra) {
        return new TodoChangeLogViewModel(noteProvider.get(), myProfileRepositoryProvider.get(),
                changeLogRepositoryProvider.get(), todoViewModelFactoryProvider.get(), extra);
    }

}
