/*
 * Factory that builds a NoteSearchSentViewModel, taking a NoteSearcher from the provider on each
 * create call.
 */
package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.peltavex.teamup.ui.note.search.sent.NoteSearchSentViewModel;

public final class NoteSearchSentViewModelFactory implements ViewModelFactory {
    public final Provider<NoteSearcher> provider;

    public NoteSearchSentViewModelFactory(Provider<NoteSearcher> provider) {
        this.provider = provider;
    }

    @Override
    public ViewModel create(SavedStateHandle extras) {
        // The SavedStateHandle is not passed on; the view model receives only the NoteSearcher.
        return new NoteSearchSentViewModel(provider.get());
    }
}
