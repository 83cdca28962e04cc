package com.peltavex.teamup.ui.note.search

import androidx.lifecycle.MutableLiveData
import unnamed.ComposableViewModel
import unnamed.GetTeams
import unnamed.NoteBaseError
import unnamed.NoteSearchConfig
import unnamed.NoteSearchErrorHandler
import unnamed.NoteSearchRefreshConsumer
import unnamed.NoteSearchViewState
import unnamed.TeamRepository
import unnamed.TeamSearchResultHandler
import io.reactivex.functions.Action
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class NoteSearchAndroidViewModel(
    private val getTeams: GetTeams,
    internal val teamRepository: TeamRepository,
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
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(NoteSearchRefreshConsumer(this))

            compose(loadTeamCompletable.subscribeBy(NoteSearchErrorHandler(this),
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
