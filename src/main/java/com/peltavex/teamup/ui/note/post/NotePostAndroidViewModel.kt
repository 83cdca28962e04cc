/*
 * Validates a note being composed, then runs one reactive chain that checks privacy and the
 * receiver limit, checks the upload size, uploads new files, runs the results through the
 * attachment mappers and posts the note. Results reach the UI only through the LiveData fields:
 * validation and request failures go to errorData, loading changes go to viewStateData, and
 * success goes to receiverActionData. The viewState field is always replaced by a copy and then
 * pushed to viewStateData, so the two stay in step.
 */
package com.peltavex.teamup.ui.note.post

import com.peltavex.teamup.api.retrofit.CloudSizeLimitExceededException
import com.peltavex.teamup.api.retrofit.FileTooLargeException
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.vote.PreVote
import com.peltavex.teamup.domain.vote.VoteError
import com.peltavex.teamup.util.InvalidUserException
import com.peltavex.teamup.util.TooManyUserException
import retrofit2.HttpException
import unnamed.ActionCallbackAdapter
import unnamed.NotePostUploadMapper
import unnamed.CheckPrivacyUseCase
import unnamed.ComposableViewModel
import unnamed.FileRepository
import unnamed.FileUploader
import unnamed.IndividualUploadMapper
import unnamed.KeyedLabel
import unnamed.LoadError
import unnamed.NoteDetailLoadAction
import unnamed.NotePostAction
import unnamed.NotePostError
import unnamed.NotePostState
import unnamed.NotePostUseCases
import unnamed.PostEditorPresenter
import unnamed.PostNoteMapper
import unnamed.ReadListsMapper
import unnamed.SingleEventLiveData
import unnamed.UploadListMapper
import androidx.lifecycle.MutableLiveData
import unnamed.withDefaults
import io.reactivex.functions.Function
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

class NotePostAndroidViewModel(val postNote: NotePostUseCases) : ComposableViewModel() {

    /**
     * Current screen state; each change is a copy that is also set on viewStateData.
     */
    var viewState = NotePostState()
    val viewStateData = MutableLiveData<NotePostState>(viewState)

    var noteReserveTime = MutableLiveData<Long?>()

    /**
     * One-shot channel that gets NotePostAction.Posted when a post succeeds.
     */
    val receiverActionData = SingleEventLiveData<NotePostAction>()

    /**
     * Gets both synchronous validation errors and mapped failures from the request chain.
     */
    val errorData = MutableLiveData<LoadError>()

    var emptyTitle = false

    /**
     * Refines the base mapping only when it yields TimeoutError; any other result is returned
     * unchanged. VoteEndTimeError becomes VoteEndTime and any other VoteError becomes VoteFailed.
     */
    override fun mapError(throwable: Throwable?): LoadError {
        var error = super.mapError(throwable)
        when (error) {
            LoadError.TimeoutError -> when (throwable) {
                is TooManyUserException -> error = NotePostError.TooManyUsers(throwable.maxUserCount)
                is CloudSizeLimitExceededException -> error = NotePostError.CloudSizeLimit
                is FileTooLargeException -> error = NotePostError.FileTooLarge(throwable.fileSize)
                is InvalidUserException -> error = NotePostError.InvalidUser(throwable.invalidUserIds)
                is VoteError -> error = when (throwable) {
                    is VoteError.VoteEndTimeError -> NotePostError.VoteEndTime
                    else -> NotePostError.VoteFailed
                }
                is HttpException -> {
                    // Only status 413 is mapped here; other HTTP codes keep the TimeoutError from
                    // the base mapping.
                    if (throwable.code() == 413) error = NotePostError.PayloadTooLarge
                }
            }
            else -> {}
        }
        return error
    }

    /**
     * Checks run in a fixed order: cloud files with no owner, no receivers, blank title, then
     * empty content. The first check that fails sets errorData and returns without subscribing to
     * anything.
     */
    fun requestPostNote(
        teamIndex: Long,
        content: PostEditorPresenter.ContentResult,
        emptyContentStrAlternativeList: List<String>,
        title: String,
        users: List<KeyedLabel>,
        ccs: List<KeyedLabel>,
        cloudFiles: List<FileInfo>,
        uploadFiles: List<FileInfo>,
        reserveTime: Long?,
        mode: NotePostUseCases.PostType,
        preVote: PreVote?
    ) = with(postNote) {
        val titleVal = title.trim()
        val cloudFilesVal = cloudFiles
        if (cloudFilesVal.isNotEmpty() && cloudFilesVal.any { it.hasNoOwner() }) return@with errorData.setValue(NotePostError.NoOwnerFile)
        if (users.isEmpty()) return@with errorData.setValue(NotePostError.EmptyReceivers)
        if (titleVal.isEmpty()) return@with errorData.setValue(NotePostError.EmptyTitle)
        // Falls back to the alternatives joined with no separator, so ["a", "b"] gives "ab"; if
        // that is also empty, EmptyContent is reported.
        val contentVal = content.str.takeUnless { it.isEmpty() } ?: emptyContentStrAlternativeList.joinToString("")
        if (contentVal.isEmpty()) return@with errorData.setValue(NotePostError.EmptyContent)

        val targetUsers = users.map { NotePostUseCases.NoteUser(it.key, it.name) }
        val targetCcs = ccs.map { NotePostUseCases.NoteCc(it.key, it.name) }

        val hasMarkup = content.hasMarkup
        val userTags = content.userTags
        val feedTags = content.feedTags

        val uploadFilesVal = uploadFiles.map { NotePostUseCases.Uploading(it.uploadFilePath, it.uploadFileMimeType) }

        val param = NotePostUseCases.NotePostParam(teamIndex, targetUsers, targetCcs, hasMarkup, titleVal, contentVal, userTags, feedTags, cloudFilesVal, uploadFilesVal, preVote, reserveTime, multiThread = true, type = mode)

        // Title and content are checked as one string joined by a single space.
        val checkBlocklist = checkPrivacy.execute(CheckPrivacyUseCase.Param("${param.title} ${param.content}"))
        // -1 means the number of receivers is not limited
        val maxUserCount = configPreferences.preferences.getInt("NOTE_MAX_USERCOUNT", 100)
        // With the default limit of 100, a 101-receiver list fails here and carries 100 as the
        // limit.
        val checkMaxUser = if (maxUserCount != -1 && param.targetUsers.size > maxUserCount) {
            Completable.error(TooManyUserException(RuntimeException(), maxUserCount))
        } else Completable.complete()

        // The receiver-limit check is subscribed only after the privacy check completes.
        val checkAll = checkBlocklist.andThen(checkMaxUser)

        // With no files, the empty Observable makes toList emit an empty list, so the mappers and
        // the post still run.
        val upload = if (param.uploadFiles.isEmpty()) Observable.empty() else {
            val uploadParam = FileUploader.Param(param.teamIndex, param.uploadFiles.map { FileUploader.UploadingFile(it.filePath, it.mimeType, it.listener ?: ActionCallbackAdapter(it)) }, param.multiThread)
            val repository = fileRepository
            val paths = uploadParam.files.map { it.filePath }
            // Sums the sizes of all paths and verifies them against the team's limit before any
            // file is emitted, so a size failure stops every upload.
            val checkAvailable = Single.fromCallable { FileRepository.sumFileSizes(paths) }
                .flatMap { repository.checkUploadSize(uploadParam.teamIndex, it) }
                .flatMapCompletable(FileRepository::verifyUploadSize)
            val files = Observable.fromIterable(uploadParam.files)
            ObjectHelper.requireNonNull(files, "next is null")
            // Each file becomes a Single through IndividualUploadMapper; flatMapSingle merges them
            // as they finish, so results may not keep the input order.
            checkAvailable.andThen(files).flatMapSingle(IndividualUploadMapper(uploadFilesOnStash, uploadParam))
        }
        // Upload results are gathered into one list, then passed through three mappers in turn,
        // each given this use-case object and the same param.
        val attach = upload
            .toList()
            .flatMap(UploadListMapper(this, param) as Function<Any, Single<Any>>)
            .flatMap(ReadListsMapper(this, param) as Function<Any, Single<Any>>)
            .flatMap(NotePostUploadMapper<Any, Any>(this, param) as Function<Any, Single<Any>>)
        // Because of andThen, uploading starts only after both checks succeed, and the post step
        // gets the last mapper's output.
        val post = checkAll.andThen(attach).flatMap(PostNoteMapper(this, param))

        // Loading is set on subscribe and Error on failure, both on the main thread; success
        // leaves loadingState unchanged here.
        val task = post.withDefaults()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState = viewState.copy(loadingState = NoteDetailLoadAction.Loading);viewStateData.setValue(viewState) }
            .doOnError { viewState = viewState.copy(loadingState = NoteDetailLoadAction.Error());viewStateData.setValue(viewState) }
        // The subscription is kept with addDisposable. Errors pass through mapError into
        // errorData, and success sends the result's metaList as a Posted action.
        addDisposable(task.subscribeBy({ error -> errorData.setValue(mapError(error)) }, { result -> receiverActionData.setValue(NotePostAction.Posted(result.metaList)) }))
        return@with
    }

    /**
     * Same validation and chain as requestPostNote, with the mode fixed to a reply to noteIndex.
     */
    fun requestForward(
        teamIndex: Long,
        content: PostEditorPresenter.ContentResult,
        emptyContentStrAlternativeList: List<String>,
        title: String,
        users: List<KeyedLabel>,
        ccs: List<KeyedLabel>,
        cloudFiles: List<FileInfo>,
        uploadFiles: List<FileInfo>,
        reserveTime: Long?,
        noteIndex: Long,
        preVote: PreVote?
    ) = requestPostNote(
        teamIndex = teamIndex,
        content = content,
        emptyContentStrAlternativeList = emptyContentStrAlternativeList,
        title = title,
        users = users,
        ccs = ccs,
        cloudFiles = cloudFiles,
        uploadFiles = uploadFiles,
        reserveTime = reserveTime,
        mode = NotePostUseCases.PostType.Reply(noteIndex),
        preVote = preVote
    )

}
