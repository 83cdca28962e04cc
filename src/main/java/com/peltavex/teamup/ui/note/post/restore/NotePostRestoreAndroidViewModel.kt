/*
 * Loads one note and publishes it as the post screen's starting content. load picks a handler for
 * the restore mode, fetches the note's detail through GetNoteDetail, maps it with
 * NoteRestoreMapper into a pair of the detail and its content, and delivers the result on the main
 * thread. restoreState goes from Idle to Loading when the request starts and to Loaded when it
 * succeeds. On success the chosen handler runs first and NotePostRestoreObserver second; on
 * failure both error handlers run in turn. restore builds restoreData from a detail and its
 * content.
 */
package com.peltavex.teamup.ui.note.post.restore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.peltavex.teamup.domain.note.GetNoteDetail
import io.reactivex.rxkotlin.subscribeBy
import unnamed.ComposableViewModel
import unnamed.LoadError
import unnamed.NoteDetail
import unnamed.NoteDetailLoadAction
import unnamed.NoteListFormatter
import unnamed.NotePostEvent
import unnamed.NotePostInvitedCcData
import unnamed.NotePostInvitedReceiverData
import unnamed.NotePostRestoreAction
import unnamed.NotePostRestoreData
import unnamed.NotePostRestoreErrorHandler
import unnamed.NotePostRestoreObserver
import unnamed.NoteRestoreContentData
import unnamed.NoteRestoreHandler
import unnamed.NoteRestoreHandler2
import unnamed.NoteRestoreMapper
import unnamed.ProfileRepository
import unnamed.RestoreErrorHandler2
import unnamed.RestoreResultHandler
import unnamed.SchedulerProvider
import unnamed.SingleEventLiveData
import unnamed.TodoEvent

/**
 * Loads a note and turns it into what the post screen starts from: a reply (Updated), a reply
 * to all (Created), a forward (Deleted) or an edit of the note itself (Completed).
 */
class NotePostRestoreAndroidViewModel(
    private val getNoteDetail: GetNoteDetail,
    val repository: NoteListFormatter,
    private val savedStateHandle: SavedStateHandle,
    private val profileRepository: ProfileRepository
) : ComposableViewModel() {

    /**
     * load sets this only to Loading and Loaded, and sets nothing here on error.
     */
    val restoreState = MutableLiveData<NoteDetailLoadAction>(NoteDetailLoadAction.Idle)
    val errorData = SingleEventLiveData<LoadError>()
    val event = SingleEventLiveData<NotePostEvent>()
    val restoreData = MutableLiveData<NotePostRestoreData>()

    /**
     * The handler is chosen before any request, so a mode other than the four listed returns at
     * once: no request is made and no state changes.
     */
    fun load(mode: TodoEvent, noteIndex: Long) {
        val handler: (Pair<NoteDetail, NoteRestoreContentData>) -> Unit = when (mode) {
            is TodoEvent.Updated -> NoteRestoreHandler(this, mode)
            is TodoEvent.Created -> NoteRestoreHandler2(this, mode)
            is TodoEvent.Deleted -> NotePostRestoreAction(this, mode)
            is TodoEvent.Completed -> RestoreResultHandler(this, mode)
            else -> return
        }
        // doOnSubscribe runs on the thread that calls load and sets a LiveData value, so load must
        // be called on the main thread; the result is cast back to the pair the handler takes, and
        // the subscription is handed to addDisposable.
        getNoteDetail.execute(GetNoteDetail.Request(noteIndex))
            .flatMapSingle(NoteRestoreMapper(this))
            .subscribeOn(SchedulerProvider.io)
            .observeOn(SchedulerProvider.main)
            .doOnSubscribe { restoreState.value = NoteDetailLoadAction.Loading }
            .subscribeBy(
                onError = {
                    NotePostRestoreErrorHandler(this).invoke(it)
                    RestoreErrorHandler2(this).invoke(it)
                },
                onSuccess = {
                    restoreState.value = NoteDetailLoadAction.Loaded
                    @Suppress("UNCHECKED_CAST")
                    handler(it as Pair<NoteDetail, NoteRestoreContentData>)
                    NotePostRestoreObserver(this).accept(it)
                }
            )
            .let { addDisposable(it) }
    }

    /**
     * Publishes the note as the post screen's starting content: its receivers, cc, files and text.
     */
    fun restore(mode: TodoEvent, detail: NoteDetail, content: NoteRestoreContentData) {
        // Each user list keeps only its users' userInfo in the same order; for example, two
        // received users and one cc user give a receiver list of two and a cc list of one. Files
        // are passed on unchanged.
        restoreData.value = NotePostRestoreData(
            restoreMode = mode,
            inviteReceiverData = NotePostInvitedReceiverData(detail.receivedUsers.map { it.userInfo }.toMutableList()),
            inviteCcData = NotePostInvitedCcData(detail.ccUsers.map { it.userInfo }.toMutableList()),
            cloudFiles = detail.files,
            contentRestoreData = content
        )
    }
}
