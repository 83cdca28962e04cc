package com.peltavex.teamup.ui.note.search

import androidx.lifecycle.MutableLiveData
import unnamed.Action
import unnamed.ComposableViewModel
import unnamed.GetTeams
import unnamed.NoteBaseError
import unnamed.NoteSearchConfig
import unnamed.NoteSearchErrorHandler
import unnamed.NoteSearchRefreshConsumer
import unnamed.NoteSearchViewState
import unnamed.TeamRepository
import unnamed.TeamSearchResultHandler
import unnamed.by4
import unnamed.zc4

class NoteSearchAndroidViewModel(
    private val getTeams: GetTeams,
    private val teamRepository: TeamRepository,
): ComposableViewModel() {

    var searchConfig = NoteSearchConfig()

    val searchConfigData = MutableLiveData<NoteSearchConfig>()

    var state = NoteSearchViewState()

    val stateData = MutableLiveData<NoteSearchViewState>()

    val actionData = MutableLiveData<Action>()

    val errorData = MutableLiveData<NoteBaseError>()

    init {
        // Load the teams only when none are known yet
        if (state.teams.isEmpty()) {
            val loadTeamCompletable = getTeams.execute(Unit)
                .e(zc4.c)
                .i(NoteSearchRefreshConsumer(this))

            compose(by4.g(
                loadTeamCompletable,
                NoteSearchErrorHandler(this),
                TeamSearchResultHandler(this)
            ))
        }
    }

    /**
     * With notify false, state changes but stateData keeps the previous value until a later post
     * notifies.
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
