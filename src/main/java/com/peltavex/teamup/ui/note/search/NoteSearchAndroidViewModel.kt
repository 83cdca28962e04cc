/*
 * Holds note search state and, on creation, loads the approval teams if the initial state has
 * none. The load is observed on the main thread, with separate handler objects for subscription
 * start, error and result. The subscription is registered through addDisposable. State changes go
 * through updateState, which always replaces the state field and pushes it to stateData only when
 * not silent.
 */
package com.peltavex.teamup.ui.note.search

import androidx.lifecycle.MutableLiveData
import unnamed.ComposableViewModel
import unnamed.ApprovalTeamLoader
import unnamed.ChatEvent
import unnamed.LoadError
import unnamed.NoteSearchConfig
import unnamed.NoteSearchErrorHandler
import unnamed.NoteSearchRefreshConsumer
import unnamed.NoteSearchViewState
import unnamed.TeamRepository
import unnamed.TeamSearchResultHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class NoteSearchAndroidViewModel(
    private val getTeams: ApprovalTeamLoader,
    internal val teamRepository: TeamRepository,
): ComposableViewModel() {

    var searchConfig = NoteSearchConfig()

    val searchConfigData = MutableLiveData<NoteSearchConfig>()

    var state = NoteSearchViewState()

    val stateData = MutableLiveData<NoteSearchViewState>()

    val actionData = MutableLiveData<LoadError>()

    val errorData = MutableLiveData<ChatEvent>()

    init {
        // Load the teams only when none are known yet
        if (state.teams.isEmpty()) {
            // Observing on the main thread lets the handlers set LiveData values directly.
            val loadTeamCompletable = getTeams.loadApprovalTeams(Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(NoteSearchRefreshConsumer(this))

            // subscribeBy takes the error handler first; TeamSearchResultHandler receives the
            // success or completion call.
            addDisposable(loadTeamCompletable.subscribeBy(NoteSearchErrorHandler(this),
                TeamSearchResultHandler(this)
            ))
        }
    }

    /**
     * Replaces the state and tells its observers, unless silent.
     */
    fun updateState(loadingState: NoteSearchViewState, silent: Boolean = false) = loadingState.post(!silent)

    /**
     * The receiver becomes the new state; with notify false, for example updateState(s, silent =
     * true), state changes but stateData keeps its old value until the next notifying update.
     */
    private fun NoteSearchViewState.post(
        notify: Boolean = true,
    ) {
        state = this
        if (notify) {
            stateData.value = this
        }
    }

}
