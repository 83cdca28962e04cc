package com.peltavex.teamup.ui.note.post.invite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import unnamed.ComposableViewModel
import unnamed.ErrorLogger
import unnamed.InviteTarget
import unnamed.InvitedPeople
import unnamed.NoteInviteRepository
import unnamed.SchedulerProvider
import unnamed.SingleEventLiveData

/**
 * One line of the people a note being written goes to (its receivers or its cc): the users picked
 * (inviteState), published as the line's state S, and the people picker to open with them (A).
 */
abstract class NotePostInviteAndroidViewModel<S, A>(
    val savedStateHandle: SavedStateHandle,
    private val repository: NoteInviteRepository,
    private val toState: (InviteTarget) -> S,
    private val toInvite: (InvitedPeople) -> A
) : ComposableViewModel() {

    val inviteState = InviteTarget()
    val stateLiveData = StateLiveData()
    val actionData = SingleEventLiveData<A>()

    inner class StateLiveData : MutableLiveData<S>() {
        fun publish(target: InviteTarget) {
            value = toState(target)
        }
    }

    /** Asks for the people picker, holding the users already on the line. */
    fun invite() {
        actionData.value = toInvite(InvitedPeople(inviteState.selection.selectableUsers))
    }

    /** Adds the users picked in the team (by index) after those already on the line. */
    fun onPicked(teamIndex: Long, userIndices: List<Long>) {
        addDisposable(repository.getUsers(teamIndex, userIndices)
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .subscribe({ picked ->
                val known = inviteState.selection.selectableUsers
                inviteState.selection.users.submit(known + picked.filter { user -> known.none { it.userIndex == user.userIndex } })
                stateLiveData.publish(inviteState)
            }, ErrorLogger))
    }
}
