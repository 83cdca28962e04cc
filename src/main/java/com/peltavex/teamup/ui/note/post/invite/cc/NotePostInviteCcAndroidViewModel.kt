package com.peltavex.teamup.ui.note.post.invite.cc

import androidx.lifecycle.SavedStateHandle
import com.peltavex.teamup.ui.note.post.invite.NotePostInviteAndroidViewModel
import unnamed.InviteState3
import unnamed.NoteInviteRepository
import unnamed.NoteRecipientsResult

/** The cc of a note being written. */
class NotePostInviteCcAndroidViewModel(savedStateHandle: SavedStateHandle, repository: NoteInviteRepository) :
    NotePostInviteAndroidViewModel<NoteRecipientsResult, InviteState3>(
        savedStateHandle, repository, ::NoteRecipientsResult, InviteState3::Invite)
