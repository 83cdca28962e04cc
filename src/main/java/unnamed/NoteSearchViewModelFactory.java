/*
 * Builds the note search view model from two injected providers.
 */
package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel;

public final class NoteSearchViewModelFactory implements ViewModelFactory {
    public final Provider<ApprovalTeamLoader> approvalTeamLoaderProvider;
    public final Provider<TeamRepository> teamRepositoryProvider;

    public NoteSearchViewModelFactory(Provider<ApprovalTeamLoader> approvalTeamLoaderProvider, Provider<TeamRepository> teamRepositoryProvider) {
        this.approvalTeamLoaderProvider = approvalTeamLoaderProvider;
        this.teamRepositoryProvider = teamRepositoryProvider;
    }

    @Override
    public ViewModel create(SavedStateHandle extras) {
        // Calls get on both providers for every create, so whether view models share a loader and
        // a repository depends on how those providers are bound.
        return new NoteSearchAndroidViewModel(this.approvalTeamLoaderProvider.get(), this.teamRepositoryProvider.get());
    }
}
