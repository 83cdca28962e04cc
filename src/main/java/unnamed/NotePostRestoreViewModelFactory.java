/*
 * Builds a NotePostRestoreAndroidViewModel from injected providers and the SavedStateHandle
 * supplied for each creation.
 */
package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.peltavex.teamup.domain.note.GetNoteDetail;
import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel;

public final class NotePostRestoreViewModelFactory implements ViewModelFactory {
    public final Provider<NoteListFormatter> dataProvider;
    public final Provider<GetNoteDetail> noteDetailProvider;
    public final Provider<ProfileRepository> helperProvider;

    @Override
    public ViewModel create(SavedStateHandle extras) {
        // Each call pulls fresh values from the three providers; the handle goes in third, between
        // the formatter and the profile repository.
        return new NotePostRestoreAndroidViewModel(this.noteDetailProvider.get(), this.dataProvider.get(), extras, this.helperProvider.get());
    }

    /**
     * Providers are only stored here; nothing is resolved until create runs.
     */
    public NotePostRestoreViewModelFactory(Provider<GetNoteDetail> noteDetailProvider, Provider<NoteListFormatter> dataProvider, Provider<ProfileRepository> profileDataSource) {
        this.noteDetailProvider = noteDetailProvider;
        this.dataProvider = dataProvider;
        this.helperProvider = profileDataSource;
    }
}
