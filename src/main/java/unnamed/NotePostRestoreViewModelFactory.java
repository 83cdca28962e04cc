package unnamed;

import com.peltavex.teamup.domain.note.GetNoteDetail;
import com.peltavex.teamup.ui.note.post.restore.NotePostRestoreAndroidViewModel;

/**
 * Each dependency is resolved through its provider when create runs, not when the factory is
 * built.
 */
public final class NotePostRestoreViewModelFactory implements ViewModelFactory {
    public final DependencyProvider<NoteListFormatter> dataProvider;
    public final DependencyProvider<GetNoteDetail> noteDetailProvider;
    public final DependencyProvider<ProfileRepository> helperProvider;

    @Override
    public ViewModelBase create(ViewModelState extras) {
        // The constructor order differs from the fields: note detail, formatter, extras, then
        // profile repository.
        return new NotePostRestoreAndroidViewModel(this.noteDetailProvider.get(), this.dataProvider.get(), extras, this.helperProvider.get());
    }

    public NotePostRestoreViewModelFactory(DependencyProvider<GetNoteDetail> noteDetailProvider, DependencyProvider<NoteListFormatter> dataProvider, DependencyProvider<ProfileRepository> profileDataSource) {
        this.noteDetailProvider = noteDetailProvider;
        this.dataProvider = dataProvider;
        // The profileDataSource parameter is stored as helperProvider.
        this.helperProvider = profileDataSource;
    }
}
