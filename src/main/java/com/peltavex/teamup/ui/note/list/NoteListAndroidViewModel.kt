package com.peltavex.teamup.ui.note.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import unnamed.ChatEvent
import unnamed.ErrorLogger
import unnamed.EventHub
import unnamed.NoteListViewState
import unnamed.NoteRepository
import unnamed.SchedulerProvider
import unnamed.TeamRepository

/**
 * The note list screen's own state, shared with its inbox and sent pages: which box is shown, the
 * unread count and the team the notes belong to. eventLiveData tells the pages to scroll up or
 * the pager to turn.
 */
class NoteListAndroidViewModel(
    val savedStateHandle: SavedStateHandle,
    val noteRepository: NoteRepository,
    val teamRepository: TeamRepository,
    val eventHub: EventHub
) : ViewModel() {

    var teamIndex: Long = 0L

    /** The note repository under the name NoteListConsumer2 reads. */
    val repository: NoteRepository get() = noteRepository

    /** The team of the notes, once loaded; a new note is posted in it. */
    var team: TeamInfo? = null

    /** The unread count subscription of the shown activity. */
    var disposable: Disposable? = null

    val compositeDisposable = CompositeDisposable()

    val state = NoteListViewState()
    val stateLiveData = MutableLiveData(state)
    val eventLiveData = MutableLiveData<ChatEvent>()

    /** Asks the server for the team's unread note count; it arrives through noteCountObservable. */
    fun requestUpdateInfo(teamIndex: Long) {
        compositeDisposable.add(
            noteRepository.restApi.getTeamNewsCount(teamIndex, false, false, false, true, false, false, false)
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribe({ noteRepository.noteCountObservable.onNext(it) }, ErrorLogger)
        )
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
