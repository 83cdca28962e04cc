/*
 * Builds a NoteListAndroidViewModel from the SavedStateHandle passed to create and one value from
 * each of the three providers.
 */
package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.peltavex.teamup.ui.note.list.NoteListAndroidViewModel;

public final class NoteListViewModelFactory implements ViewModelFactory {
    public final Provider<NoteRepository> dataSourceProvider;
    public final Provider<TeamRepository> preferencesProvider;
    public final Provider<EventHub> accountProvider;

    public NoteListViewModelFactory(Provider<NoteRepository> dataSourceProvider,
                                    Provider<TeamRepository> preferencesProvider,
                                    Provider<EventHub> accountProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public ViewModel create(SavedStateHandle creationExtras) {
        // Providers are read on each create call, not at construction, so each view model gets
        // whatever they return at that moment, passed in the order NoteRepository, TeamRepository,
        // EventHub.
        return new NoteListAndroidViewModel(creationExtras, dataSourceProvider.get(), preferencesProvider.get(), accountProvider.get());
    }
}
