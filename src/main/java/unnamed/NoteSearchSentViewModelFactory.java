package unnamed;

import javax.inject.Provider;

import com.peltavex.teamup.ui.note.search.sent.NoteSearchSentViewModel;

public final class NoteSearchSentViewModelFactory implements ViewModelFactory {
    public final Provider<NoteSearcher> provider;

    public NoteSearchSentViewModelFactory(Provider<NoteSearcher> provider) {
        this.provider = provider;
    }

    @Override
    public ViewModelBase create(CreationExtras extras) {
        // Fetches a fresh NoteSearcher on every create; extras are ignored.
        return new NoteSearchSentViewModel(provider.get());
    }
}
