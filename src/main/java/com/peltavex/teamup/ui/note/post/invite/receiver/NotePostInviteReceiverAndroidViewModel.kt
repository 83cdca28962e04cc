package com.peltavex.teamup.ui.note.post.invite.receiver

import androidx.lifecycle.SavedStateHandle
import com.peltavex.teamup.ui.note.post.invite.NotePostInviteAndroidViewModel
import unnamed.NoteReceiverInviteState
import unnamed.NoteInviteRepository
import unnamed.NotePostInviteReceiverState

/** The receivers of a note being written. */
class NotePostInviteReceiverAndroidViewModel(savedStateHandle: SavedStateHandle, repository: NoteInviteRepository) :
    NotePostInviteAndroidViewModel<NotePostInviteReceiverState, NoteReceiverInviteState>(
        savedStateHandle, repository, ::NotePostInviteReceiverState, NoteReceiverInviteState::Invite)
