/*
 * Copies files for feeds, normal posts, notes and rooms, and all four follow one pattern. Files
 * passed as the caller's own are returned unchanged, and only the copy list goes to the matching
 * REST endpoint. Each method builds two Singles: one with the already known results for the own
 * files, and one for the server copy. It then zips them and joins the lists. An empty copy list
 * skips the request. The current user's index is read once at construction and returned by
 * getCurrentUserId.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.request.CopyFeedFileRequest
import com.peltavex.teamup.api.retrofit.request.CopyNormalFileRequest
import com.peltavex.teamup.api.retrofit.request.CopyNoteFileRequest
import com.peltavex.teamup.api.retrofit.request.CopyRoomFileRequest
import com.peltavex.teamup.data.model.FileCopyResult
import io.reactivex.Single

class FileCopyUseCase(
    private val fileRepository: FileRepository,
    myProfileRepository: ProfileRepository
): FileCopier() {

    /**
     * Read once when the use case is built, so this instance keeps that value even if the profile
     * changes later.
     */
    private val myUserId = myProfileRepository.getMyIndexNow()

    override fun copyFeedFiles(
        teamIndex: Long,
        myFiles: List<FileCopier.FileCopyInfo>,
        copyList: List<FileCopier.FeedFileCopyTo>
    ): Single<List<FileCopyResult>> {
        // Own files need no copy, so each one maps to a result whose copied id equals its own id.
        // For example, file 42 gives fileId 42 and copiedFileId 42.
        val myResultSrc = myFiles.map { FileCopyResult().apply { fileId = it.fileId; copiedFileId = it.fileId } }
        val myResult = Single.just(myResultSrc)

        // With nothing to copy, an already emitted empty list lets the zip below produce a result
        // without any request.
        val copyResult = if (copyList.isEmpty()) {
            Single.just(emptyList<FileCopyResult>())
        } else {
            val files = copyList.toCopyFileFeedGroupFiles()
            // The response body is asserted non-null, so a missing body fails the returned Single
            // with a NullPointerException.
            fileRepository.api.restApi.copyFeedFile(teamIndex, 1, CopyFeedFileRequest(files)).map { it.body!! }
        }

        // Own-file results come first in the combined list, followed by whatever the copy request
        // returned.
        return zipPair(myResult, copyResult).map {
            it.first.plus(it.second)
        }
    }

    /**
     * Same flow as copyFeedFiles, but the copy list is converted to normal-file entries and sent
     * to the normal-file endpoint.
     */
    override fun copyNormalFiles(
        teamIndex: Long,
        myFiles: List<FileCopier.FileCopyInfo>,
        copyList: List<FileCopier.NormalFileCopyTo>
    ): Single<List<FileCopyResult>> {
        val myResultSrc = myFiles.map { FileCopyResult().apply { fileId = it.fileId; copiedFileId = it.fileId } }
        val myResult = Single.just(myResultSrc)

        val copyResult = if (copyList.isEmpty()) {
            Single.just(emptyList<FileCopyResult>())
        } else {
            val files = copyList.toCopyNormalFiles()
            fileRepository.api.restApi.copyNormalFile(teamIndex, 1, CopyNormalFileRequest(files)).map { it.body!! }
        }

        return zipPair(myResult, copyResult).map {
            it.first.plus(it.second)
        }
    }

    /**
     * Same flow again, using note-file entries and the note copy endpoint.
     */
    override fun copyNoteFiles(
        teamIndex: Long,
        myFiles: List<FileCopier.FileCopyInfo>,
        copyList: List<FileCopier.NoteFileCopyTo>
    ): Single<List<FileCopyResult>> {
        val myResultSrc = myFiles.map { FileCopyResult().apply { fileId = it.fileId; copiedFileId = it.fileId } }
        val myResult = Single.just(myResultSrc)

        val copyResult = if (copyList.isEmpty()) {
            Single.just(emptyList<FileCopyResult>())
        } else {
            val files = copyList.toCopyNoteFiles()
            fileRepository.api.restApi.copyNoteFile(teamIndex, 1, CopyNoteFileRequest(files)).map { it.body!! }
        }

        return zipPair(myResult, copyResult).map {
            it.first.plus(it.second)
        }
    }

    /**
     * Same flow again, using room-file entries and the room copy endpoint.
     */
    override fun copyRoomFiles(
        teamIndex: Long,
        myFiles: List<FileCopier.FileCopyInfo>,
        copyList: List<FileCopier.RoomFileCopyTo>
    ): Single<List<FileCopyResult>> {
        val myResultSrc = myFiles.map { FileCopyResult().apply { fileId = it.fileId; copiedFileId = it.fileId } }
        val myResult = Single.just(myResultSrc)

        val copyResult = if (copyList.isEmpty()) {
            Single.just(emptyList<FileCopyResult>())
        } else {
            val files = copyList.toCopyRoomFiles()
            fileRepository.api.restApi.copyRoomFile(teamIndex, 1, CopyRoomFileRequest(files)).map { it.body!! }
        }

        return zipPair(myResult, copyResult).map {
            it.first.plus(it.second)
        }
    }

    override fun getCurrentUserId() = myUserId

}
