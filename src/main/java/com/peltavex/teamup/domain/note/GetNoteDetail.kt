package com.peltavex.teamup.domain.note

import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.HttpException
import unnamed.NoteDetail
import unnamed.NoteDetailCacheConsumer
import unnamed.NoteDetailMapper
import unnamed.NoteDraftMapper
import unnamed.NoteRepository
import unnamed.PostDraft
import unnamed.ProfileRepository
import unnamed.TeamUserRepository

/**
 * Loads a note's detail: the cached copy unless a refresh is asked, else the server's, which is
 * cached; then the sender and every receiver are looked up. A note the server no longer has
 * (404) fails with [DeletedNoteException].
 */
class GetNoteDetail(
    val noteRepository: NoteRepository,
    val userRepository: TeamUserRepository,
    val profileRepository: ProfileRepository
) {
    class Request(val noteIndex: Long, val refresh: Boolean = false)

    class DeletedNoteException(cause: Throwable) : Exception(cause)

    fun execute(request: Request): Maybe<NoteDetail> {
        val cached = noteRepository.localSource.noteMemoryCache.entryCache.get(request.noteIndex)
        val draft: Single<PostDraft> = if (cached != null && !request.refresh) {
            Single.just(cached)
        } else {
            noteRepository.restApi.api.getNoteDetail(request.noteIndex)
                .onErrorResumeNext { e: Throwable ->
                    Single.error(if (e is HttpException && e.code() == 404) DeletedNoteException(e) else e)
                }
                .map(NoteDraftMapper(noteRepository, request.noteIndex))
                .doOnSuccess(NoteDetailCacheConsumer<PostDraft>(noteRepository))
        }
        return draft.flatMap { source ->
            val userIndices = listOf(source.createdAt) + source.receivedUsers.map { it.userId } + source.ccUsers.map { it.userId }
            userRepository.getSimpleUserInfoMap(source.authorId, userIndices.distinct())
                .map(NoteDetailMapper(this, source))
        }.toMaybe()
    }
}
