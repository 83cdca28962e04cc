package com.peltavex.teamup.ui.note.post.invite.cc

import androidx.lifecycle.SavedStateHandle
import com.peltavex.teamup.ui.note.post.invite.NotePostInviteAndroidViewModel
import unnamed.NoteCcInviteState
import unnamed.NoteInviteRepository
import unnamed.NoteRecipientsResult

/** The cc of a note being written. */
class NotePostInviteCcAndroidViewModel(savedStateHandle: SavedStateHandle, repository: NoteInviteRepository) :
    NotePostInviteAndroidViewModel<NoteRecipientsResult, NoteCcInviteState>(
        savedStateHandle, repository, ::NoteRecipientsResult, NoteCcInviteState::Invite)
