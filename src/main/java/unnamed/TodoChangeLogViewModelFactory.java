package unnamed;

import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogViewModel;

public final class TodoChangeLogViewModelFactory implements sj {

    public final my4<TodoUserRepositories> noteProvider;
    public final my4<MyProfileRepository> myProfileRepositoryProvider;
    public final my4<TodoChangeLogRepository> changeLogRepositoryProvider;
    public final my4<TodoViewModelFactory> todoViewModelFactoryProvider;

    public TodoChangeLogViewModelFactory(final my4<TodoUserRepositories> noteProvider,
                                         final my4<MyProfileRepository> myProfileRepositoryProvider,
                                         final my4<TodoChangeLogRepository> changeLogRepositoryProvider,
                                         final my4<TodoViewModelFactory> todoViewModelFactoryProvider) {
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
