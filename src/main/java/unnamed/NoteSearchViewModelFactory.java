package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.peltavex.teamup.ui.note.search.NoteSearchAndroidViewModel;

public final class NoteSearchViewModelFactory implements ViewModelFactory {
    public final Provider<ApprovalTeamLoader> a;
    public final Provider<TeamRepository> b;

    public NoteSearchViewModelFactory(Provider<ApprovalTeamLoader> searchProvider, Provider<TeamRepository> roomProvider) {
        this.a = searchProvider;
        this.b = roomProvider;
    }

    @Override
    public ViewModel create(SavedStateHandle extras) {
        // Both dependencies are fetched from their providers on every create call, so each view
        // model gets what the providers return at that moment.
        return new NoteSearchAndroidViewModel(this.a.get(), this.b.get());
    }
}
