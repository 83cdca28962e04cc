package unnamed;

import javax.inject.Provider;
import com.peltavex.teamup.ui.note.post.invite.cc.NotePostInviteCcAndroidViewModel;

public final class NotePostInviteCcViewModelFactory implements sj {

    public final Provider<NoteInviteRepository> repository;

    public NotePostInviteCcViewModelFactory(Provider<NoteInviteRepository> repository) {
        this.repository = repository;
    }

    @Override
    public zk a(vk creationExtras) {
        // get() runs on every creation, so the provider's scope decides whether repositories are
        // shared.
        return new NotePostInviteCcAndroidViewModel(creationExtras, repository.get());
    }
}
