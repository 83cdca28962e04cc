package unnamed;

import com.peltavex.teamup.ui.note.post.invite.cc.NotePostInviteCcAndroidViewModel;

public final class NotePostInviteCcViewModelFactory implements sj {

    public final my4<NoteInviteRepository> repository;

    public NotePostInviteCcViewModelFactory(my4<NoteInviteRepository> repository) {
        this.repository = repository;
    }

    @Override
    public zk a(vk creationExtras) {
        // get() runs on every creation, so the provider's scope decides whether repositories are
        // shared.
        return new NotePostInviteCcAndroidViewModel(creationExtras, repository.get());
    }
}
