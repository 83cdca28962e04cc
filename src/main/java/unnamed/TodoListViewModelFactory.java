package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.peltavex.teamup.ui.todo.box.TodoViewModel;

public final class TodoListViewModelFactory implements ViewModelFactory {
    public final Provider<TeamRepositoryHolder2> teamRepositoryHolder;

    public final Provider<EventHub> eventHub;

    public final Provider<IntLiveHolder> intLiveHolder;

    public final Provider<TeamRepository> teamRepository;

    public TodoListViewModelFactory(
            Provider<TeamRepositoryHolder2> teamRepositoryHolder,
            Provider<EventHub> eventHub,
            Provider<IntLiveHolder> intLiveHolder,
            Provider<TeamRepository> teamRepository
    ) {
        this.teamRepositoryHolder = teamRepositoryHolder;
        this.eventHub = eventHub;
        this.intLiveHolder = intLiveHolder;
        this.teamRepository = teamRepository;
    }

    @Override
    public ViewModel create(SavedStateHandle extras) {
        // Each create calls get on all four providers; whether instances are shared depends on how
        // those providers are scoped.
        return new TodoViewModel(teamRepositoryHolder.get(), eventHub.get(), intLiveHolder.get(), teamRepository.get());
    }
}
