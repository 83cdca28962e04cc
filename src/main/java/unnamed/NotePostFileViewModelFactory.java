/*
 * Creates a NotePostFileAndroidViewModel with a ProfileRepository taken from the provider on each
 * create call; the saved-state handle is not used.
 */
package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.peltavex.teamup.ui.note.post.files.NotePostFileAndroidViewModel;

public final class NotePostFileViewModelFactory implements ViewModelFactory {

    public final Provider<ProfileRepository> repositoryProvider;

    public NotePostFileViewModelFactory(Provider<ProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ViewModel create(SavedStateHandle handle) {
        // get() is called for every creation, so whether instances share one repository depends on
        // the provider.
        return new NotePostFileAndroidViewModel(repositoryProvider.get());
    }
}
