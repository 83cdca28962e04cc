/*
 * Backs a note detail screen for the note whose index is read once from the saved-state argument.
 * Loading runs GetNoteDetail, rewrites HTML content through NoteHtmlConverter and publishes the
 * result to LiveData. The delete, retrieve and copy-to-cloud actions call the REST API or the file
 * copier and report through the same channels. viewState and data are single shared objects that
 * are mutated in place and then reposted to their LiveData. One-off outcomes go to actionData,
 * errors pass through mapError into errorData, and every subscription is handed to addDisposable.
 */
package com.peltavex.teamup.ui.note.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import unnamed.SingleEventLiveData
import unnamed.DatabaseHelper
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.domain.note.DeleteNote
import com.peltavex.teamup.domain.note.GetNoteDetail
import com.peltavex.teamup.domain.note.RetrieveNote
import unnamed.LoadError
import unnamed.NoteDetailError
import unnamed.BoxWithFlags
import com.peltavex.teamup.api.retrofit.CloudSizeLimitExceededException
import io.reactivex.rxkotlin.subscribeBy
import unnamed.CloudFileCopier
import unnamed.FileCopier
import unnamed.TodoEvent
import unnamed.ComposableViewModel
import unnamed.ContentFormat
import unnamed.FeatureFlags
import unnamed.MessageFolder
import unnamed.NoteDeleteAction
import unnamed.NoteDetail
import unnamed.NoteDetailLoadAction
import unnamed.NoteDetailData
import unnamed.NoteDetailErrorConsumer
import unnamed.ChatAction
import unnamed.NoteDetailViewState
import unnamed.PostState
import unnamed.SchedulerProvider

class NoteDetailAndroidViewModel(
    private val getNoteDetail: GetNoteDetail,
    private val deleteNote: DeleteNote,
    private val retrieveNote: RetrieveNote,
    private val copyFileToCloud: CloudFileCopier,
    private val estDatabase: DatabaseHelper,
    private val savedStateHandle: SavedStateHandle
) : ComposableViewModel() {
    /**
     * Read eagerly at construction; a missing "noteDetailArg" entry makes the !! throw, so the
     * screen has to be opened with that argument.
     */
    private val noteIndex: Long = savedStateHandle.get<NoteDetailArg>("noteDetailArg")!!.noteIndex

    // A deleted note comes back from the base mapping as a generic error; report it as deleted instead.
    override fun mapError(e: Throwable?): LoadError {
        val mapped = super.mapError(e)

        // Both checks must hold: a DeletedNoteException that the base maps to something other than
        // TimeoutError keeps that mapping, and other exceptions mapped to TimeoutError stay
        // timeouts.
        return if (mapped == LoadError.TimeoutError && e is GetNoteDetail.DeletedNoteException) {
            NoteDetailError.DeletedNote
        } else {
            mapped
        }
    }

    fun deleteNote() {
        val repository = deleteNote.repository
        val restApi = repository.restApi
        // The flag is read on each call, so the endpoint follows the flag's current value; both
        // variants take the same noteIndex.
        val request = if (FeatureFlags.useNhApi()) {
            restApi.api.deleteNoteForNH(noteIndex)
        } else {
            restApi.api.deleteNote(noteIndex)
        }
        // NoteDeleteAction sits upstream of subscribeBy, so it runs against the repository after
        // the server confirms and before the view state turns Loaded.
        request.doOnComplete(NoteDeleteAction(repository, noteIndex))
            .compose(SchedulerProvider.completable)
            .doOnSubscribe {
                viewState.loadingState = NoteDetailLoadAction.Loading
                viewStateData.value = viewState
            }
            .doOnError {
                // doOnError runs before the subscriber's onError, so the Error state is posted
                // before the mapped error reaches errorData.
                viewState.loadingState = NoteDetailLoadAction.Error()
                viewStateData.value = viewState
            }
            .subscribeBy(
                onError = { errorData.value = mapError(it) },
                onComplete = {
                    val hadVote = data.noteDetail.vote != null
                    viewState.loadingState = NoteDetailLoadAction.Loaded
                    viewState.deleted = true
                    viewState.voteDeleted = hadVote
                    viewStateData.value = viewState
                    actionData.value = NoteDetailAction.NoteDeleted(noteIndex, data.noteDetail.teamIndex)
                },
            )
            .let { addDisposable(it) }

    }

    /** Takes the sent note back from its receivers, then shows it as the server now has it. */
    fun retrieveNote() {
        // On success the detail is reloaded with refresh set to true, so the cached copy is
        // bypassed.
        retrieveNote.repository.restApi.api.retrieveNote(noteIndex)
            .compose(SchedulerProvider.completable)
            .subscribeBy(onError = { errorData.value = mapError(it) }, onComplete = { loadDetail(true) })
            .let { addDisposable(it) }
    }

    /** The note, from the cache unless refresh asks for the server's copy. */
    fun loadDetail(refresh: Boolean = false) {
        // An empty completion means the note is missing and is reported as NoteNotFound, with the
        // state left at Loading. On success the view state is posted as Loaded before data, then
        // the menu flags are rebuilt from the folder, a RESERVE status and whether a vote exists.
        getNoteDetail.execute(GetNoteDetail.Request(noteIndex, refresh))
            .map(NoteHtmlConverter)
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .doOnSubscribe {
                viewState.loadingState = NoteDetailLoadAction.Loading
                viewStateData.value = viewState
            }
            .doOnError(NoteDetailErrorConsumer<Throwable>(this))
            .subscribeBy(
                onError = { errorData.value = mapError(it) },
                onComplete = { actionData.value = NoteDetailAction.NoteNotFound(noteIndex) },
                onSuccess = {
                    viewState.loadingState = NoteDetailLoadAction.Loaded
                    viewStateData.value = viewState
                    data.noteDetail = it
                    data.initialized = true
                    dataData.value = data

                    menuVisibility = BoxWithFlags(it.noteBox, it.status == PostState.RESERVE, it.vote != null)
                    menuVisibilityData.value = menuVisibility
                },
            )
            .let { addDisposable(it) }

    }

    /**
     * Copies one attachment of this note into cloud storage under fileInfo.rootId. share picks the
     * outcome: true sends FileAttach for the copy, false sends Discard. Only the first copy result
     * is used, and an empty list sends no action.
     */
    fun uploadToMyStorageActually(fileInfo: FileInfo, share: Boolean) {
        val files = listOf(
            FileCopier.NoteFileParam(
                noteIndex = noteIndex,
                files = listOf(fileInfo),
            ),
        )
        val params = FileCopier.CopyParams(fileInfo.rootId,
            null,
            null,
            files
        )
        copyFileToCloud.copyFiles(params)
            .map(ResultMapper)
            .compose(SchedulerProvider.ioToMainThreadSchedulers())
            .doOnSubscribe {
                viewState.loadingState = NoteDetailLoadAction.Loading
                viewStateData.value = viewState
            }
            .doOnError {
                viewState.loadingState = NoteDetailLoadAction.Error()
                viewStateData.value = viewState
            }
            .subscribeBy(
                onError = {
                    when {
                        // A size-limit failure maps to NoteFileCopyError with a reason chosen by
                        // share; any other exception yields null, so the elvis falls through to
                        // mapError.
                        it is CloudSizeLimitExceededException -> if (share) {
                            NoteDetailError.NoteFileCopyError(FileCopier.CopyFailReason.NOT_ENOUGH_SIZE_TO_FORWARD)
                        } else {
                            NoteDetailError.NoteFileCopyError(FileCopier.CopyFailReason.NOT_ENOUGH_SIZE_TO_SAVE)
                        }
                        else -> null
                    }?.also { errorData.value = it } ?: run { errorData.value = mapError(it) }
                },
                onSuccess = {
                    viewState.loadingState = NoteDetailLoadAction.Loaded
                    viewStateData.value = viewState
                    it.firstOrNull()?.also {
                        if (share) {
                            // The attached FileInfo keeps fileInfo's fields except fileId,
                            // which takes the copy's id.
                            actionData.value = fileInfo.copyWithId(it.copiedFileId).let { NoteDetailAction.FileAttach(it) }
                        } else {
                            actionData.value = NoteDetailAction.Discard
                        }
                    }
                },
            )
            .let { addDisposable(it) }

    }

    /**
     * Empty detail until loadDetail succeeds. initialized stays false until then, and deleteNote
     * reads vote and teamIndex from here.
     */
    val data: NoteDetailData = NoteDetailData(
        NoteDetail(
            0, 0,
            SimpleUserInfo(0L, "", "", 0L, 0L, "", "", "", "", "", "", false),
            MessageFolder.INBOX, listOf(), listOf(), ContentFormat.NORMAL, "", "", 0, listOf(), listOf(), -1,
            PostState.UNKNOWN, emptyList(), null
        ),
        TodoEvent.Empty,
        false
    )
    /**
     * Holds no value until the first successful load, unlike viewStateData, which starts with the
     * Idle state.
     */
    val dataData = MutableLiveData<NoteDetailData>()

    /**
     * One instance is mutated in place and reposted, so each value viewStateData emits is this
     * same object.
     */
    val viewState: NoteDetailViewState = NoteDetailViewState(NoteDetailLoadAction.Idle, false, false)
    val viewStateData = MutableLiveData<NoteDetailViewState>(viewState)
    /** The same state, under the name its error consumer publishes it by. */
    val viewStateLiveData: MutableLiveData<NoteDetailViewState> get() = viewStateData

    /** Asks the screen to load the note again (ChatAction.Refresh). */
    val eventData = SingleEventLiveData<ChatAction>()

    /**
     * Defaults to INBOX with both flags false; menuVisibilityData stays empty until a load
     * replaces this.
     */
    private var menuVisibility: BoxWithFlags = BoxWithFlags(MessageFolder.INBOX, false, false)
    val menuVisibilityData = MutableLiveData<BoxWithFlags>()

    val actionData = SingleEventLiveData<NoteDetailAction>()

    val errorData = SingleEventLiveData<LoadError>()

    /**
     * Placed after every property, so data, viewState and the LiveData fields exist before
     * loadDetail's doOnSubscribe writes to them; moved higher, the load would touch fields that
     * are not yet initialized.
     */
    init {
        loadDetail()
    }
}
