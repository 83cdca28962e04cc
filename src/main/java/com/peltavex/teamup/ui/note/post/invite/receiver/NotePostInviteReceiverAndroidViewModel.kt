package com.peltavex.teamup.ui.note.post.invite.receiver

import androidx.lifecycle.SavedStateHandle
import com.peltavex.teamup.ui.note.post.invite.NotePostInviteAndroidViewModel
import unnamed.InviteState2
import unnamed.NoteInviteRepository
import unnamed.NotePostInviteReceiverState

/** The receivers of a note being written. */
class NotePostInviteReceiverAndroidViewModel(savedStateHandle: SavedStateHandle, repository: NoteInviteRepository) :
    NotePostInviteAndroidViewModel<NotePostInviteReceiverState, InviteState2>(
        savedStateHandle, repository, ::NotePostInviteReceiverState, InviteState2::Invite)
