package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.peltavex.teamup.domain.todo.usecase.PostManualComment;
import com.peltavex.teamup.ui.todo.changelog.TodoChangeLogViewModel;

public final class TodoChangeLogViewModelFactory implements ViewModelFactory {

    public final Provider<TodoUserRepositories> noteProvider;
    public final Provider<ProfileRepository> myProfileRepositoryProvider;
    public final Provider<PostManualComment> changeLogRepositoryProvider;
    public final Provider<TodoViewModelFactory> todoViewModelFactoryProvider;

    public TodoChangeLogViewModelFactory(final Provider<TodoUserRepositories> noteProvider,
                                         final Provider<ProfileRepository> myProfileRepositoryProvider,
                                         final Provider<PostManualComment> changeLogRepositoryProvider,
                                         final Provider<TodoViewModelFactory> todoViewModelFactoryProvider) {
        // Providers are only stored here; nothing they supply is created until create runs.
        this.noteProvider = noteProvider;
        this.myProfileRepositoryProvider = myProfileRepositoryProvider;
        this.changeLogRepositoryProvider = changeLogRepositoryProvider;
        this.todoViewModelFactoryProvider = todoViewModelFactoryProvider;
    }

    @Override
    public ViewModel create(final SavedStateHandle extra) {
        // Each call queries all four providers again, so sharing between view models depends on
        // each provider's scope. Arguments must stay in the view model constructor's order.
        return new TodoChangeLogViewModel(noteProvider.get(), myProfileRepositoryProvider.get(),
                changeLogRepositoryProvider.get(), todoViewModelFactoryProvider.get(), extra);
    }

}
