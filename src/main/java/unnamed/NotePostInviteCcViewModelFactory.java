/*
 * Builds NotePostInviteCcAndroidViewModel from a saved-state handle and an injected
 * NoteInviteRepository.
 */
package unnamed;

import javax.inject.Provider;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.peltavex.teamup.ui.note.post.invite.cc.NotePostInviteCcAndroidViewModel;

public final class NotePostInviteCcViewModelFactory implements ViewModelFactory {

    public final Provider<NoteInviteRepository> repository;

    public NotePostInviteCcViewModelFactory(Provider<NoteInviteRepository> repository) {
        this.repository = repository;
    }

    @Override
    public ViewModel create(SavedStateHandle creationExtras) {
        // Calls get() on the Provider on every create, so each view model gets whatever repository
        // the provider yields at that moment.
        return new NotePostInviteCcAndroidViewModel(creationExtras, repository.get());
    }
}
