package unnamed;

import com.peltavex.teamup.ui.todo.box.TodoViewModel;

/**
 * Each dependency is taken from its provider at creation time, so every create call gets what the
 * providers return at that moment.
 */
public final class TodoViewModelFactory implements ViewModelFactory {
    public final DependencyProvider<TeamRepositoryHolder2> teamRepositoryHolder;

    public final DependencyProvider<EventHub> eventHub;

    public final DependencyProvider<IntLiveHolder> intLiveHolder;

    public final DependencyProvider<TeamRepository> teamRepository;

    public TodoViewModelFactory(
            DependencyProvider<TeamRepositoryHolder2> teamRepositoryHolder,
            DependencyProvider<EventHub> eventHub,
            DependencyProvider<IntLiveHolder> intLiveHolder,
            DependencyProvider<TeamRepository> teamRepository
    ) {
        this.teamRepositoryHolder = teamRepositoryHolder;
        this.eventHub = eventHub;
        this.intLiveHolder = intLiveHolder;
        this.teamRepository = teamRepository;
    }

    @Override
    public ViewModelBase create(CreationParams extras) {
        return new TodoViewModel(teamRepositoryHolder.get(), eventHub.get(), intLiveHolder.get(), teamRepository.get());
    }
}
