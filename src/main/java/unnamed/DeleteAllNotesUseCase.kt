/*
 * Deletes a team's notes of one type through the repository's REST API, and a feature flag picks
 * which endpoint is called.
 */
package unnamed

import io.reactivex.Completable

class DeleteAllNotesUseCase(private val noteRepository: NoteRepository) {

    enum class NoteType {
        INBOX, SENT, UNREAD, RESERVED, READ
    }

    data class Param(val teamIndex: Long, val noteType: NoteType)

    fun execute(param: Param): Completable {
        val (teamIndex, _type) = param
        /**
         * Codes are one-based in declaration order, so INBOX sends 1 and READ sends 5, and
         * reordering the enum changes the requests.
         */
        val type = (_type.ordinal + 1).toLong()
        val remoteDataSource = noteRepository.restApi
        return if (FeatureFlags.useNhApi()) {
            remoteDataSource.restApi.deleteAllNotesForNH(type, teamIndex)
        } else {
            remoteDataSource.restApi.deleteAllNotes(type, teamIndex)
        }
    }
}
