/*
 * Copies feed, normal, note or room files into a team by building two lists of results and joining
 * them. Files in myFiles are reported as they are, with their own id as the copied id, while
 * copyList entries go to the edge API in one request. The two Singles are zipped, so the result
 * arrives only after both finish, and an error from the request fails the whole result. A private
 * merger for each kind concatenates the lists, local results first. The user index is read once at
 * construction and returned by getCurrentUserId.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.request.CopyFeedFileRequest
import com.peltavex.teamup.api.retrofit.request.CopyNormalFileRequest
import com.peltavex.teamup.api.retrofit.request.CopyNoteFileRequest
import com.peltavex.teamup.api.retrofit.request.CopyRoomFileRequest
import com.peltavex.teamup.data.model.FileCopyResult
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.zipWith
import io.reactivex.Single

class CloudFileCopier(
    private val fileRepository: FileRepository,
    myProfileRepository: ProfileRepository,
) : FileCopier() {

    /**
     * Read once when the copier is built, so getCurrentUserId does not see later profile changes.
     */
    private val userId = myProfileRepository.getMyIndexNow()

    override fun copyFeedFiles(teamIndex: Long, myFiles: List<FileCopyInfo>, copyList: List<FeedFileCopyTo>): Single<List<FileCopyResult>> {
        val myResults: Single<List<FileCopyResult>> = Single.just(myFiles.map {
            FileCopyResult().also { r ->
                r.fileId = it.fileId
                // Files the user already has are not sent to the server; their copy id is their
                // own id, so fileId 7 yields the result 7 to 7.
                r.copiedFileId = it.fileId
            }
        })
        // An empty copyList skips the network call and yields an empty list, so only the myFiles
        // results are returned.
        val copyResults: Single<List<FileCopyResult>> = if (copyList.isEmpty()) {
            Single.just(emptyList())
        } else {
            fileRepository.restApi.edgeApi
                    .copyFeedFile(teamIndex, 0, CopyFeedFileRequest(copyList.toCopyFileFeedGroupFiles()))
                    .map(ResponseBodyExtractor)
        }
        // With 2 myFiles and 3 copied results, the merged list has 5 entries, the 2 local ones
        // first.
        return myResults.zipWith(copyResults).map(FeedCopyResultMerger)
    }

    /**
     * Same flow as copyFeedFiles, but with the normal-file request and merger.
     */
    override fun copyNormalFiles(teamIndex: Long, myFiles: List<FileCopyInfo>, copyList: List<NormalFileCopyTo>): Single<List<FileCopyResult>> {
        val myResults: Single<List<FileCopyResult>> = Single.just(myFiles.map {
            FileCopyResult().also { r ->
                r.fileId = it.fileId
                r.copiedFileId = it.fileId
            }
        })
        val copyResults: Single<List<FileCopyResult>> = if (copyList.isEmpty()) {
            Single.just(emptyList())
        } else {
            fileRepository.restApi.edgeApi
                    .copyNormalFile(teamIndex, 0, CopyNormalFileRequest(copyList.toCopyNormalFiles()))
                    .map(ResponseBodyExtractor)
        }
        return myResults.zipWith(copyResults).map(NormalCopyResultMerger)
    }

    /**
     * Same flow as copyFeedFiles, using the note-file request.
     */
    override fun copyNoteFiles(teamIndex: Long, myFiles: List<FileCopyInfo>, copyList: List<NoteFileCopyTo>): Single<List<FileCopyResult>> {
        val myResults: Single<List<FileCopyResult>> = Single.just(myFiles.map {
            FileCopyResult().also { r ->
                r.fileId = it.fileId
                r.copiedFileId = it.fileId
            }
        })
        val copyResults: Single<List<FileCopyResult>> = if (copyList.isEmpty()) {
            Single.just(emptyList())
        } else {
            fileRepository.restApi.edgeApi
                    .copyNoteFile(teamIndex, 0, CopyNoteFileRequest(copyList.toCopyNoteFiles()))
                    .map(ResponseBodyExtractor)
        }
        return myResults.zipWith(copyResults).map(NoteCopyResultMerger)
    }

    /**
     * Same flow as copyFeedFiles, using the room-file request.
     */
    override fun copyRoomFiles(teamIndex: Long, myFiles: List<FileCopyInfo>, copyList: List<RoomFileCopyTo>): Single<List<FileCopyResult>> {
        val myResults: Single<List<FileCopyResult>> = Single.just(myFiles.map {
            FileCopyResult().also { r ->
                r.fileId = it.fileId
                r.copiedFileId = it.fileId
            }
        })
        val copyResults: Single<List<FileCopyResult>> = if (copyList.isEmpty()) {
            Single.just(emptyList())
        } else {
            fileRepository.restApi.edgeApi
                    .copyRoomFile(teamIndex, 0, CopyRoomFileRequest(copyList.toCopyRoomFiles()))
                    .map(ResponseBodyExtractor)
        }
        return myResults.zipWith(copyResults).map(RoomCopyResultMerger)
    }

    override fun getCurrentUserId(): Long {
        return userId
    }

    /**
     * Joins the zipped pair by list concatenation and keeps the order; an id that appears in both
     * lists is kept twice, not removed.
     */
    private object FeedCopyResultMerger : Function<Pair<Collection<FileCopyResult>, List<FileCopyResult>>, List<FileCopyResult>> {
        override fun apply(t: Pair<Collection<FileCopyResult>, List<FileCopyResult>>): List<FileCopyResult> {
            return t.first + t.second
        }
    }

    /**
     * Same concatenation as FeedCopyResultMerger; the four mergers differ only in name.
     */
    private object NormalCopyResultMerger : Function<Pair<Collection<FileCopyResult>, List<FileCopyResult>>, List<FileCopyResult>> {
        override fun apply(t: Pair<Collection<FileCopyResult>, List<FileCopyResult>>): List<FileCopyResult> {
            return t.first + t.second
        }
    }

    private object NoteCopyResultMerger : Function<Pair<Collection<FileCopyResult>, List<FileCopyResult>>, List<FileCopyResult>> {
        override fun apply(t: Pair<Collection<FileCopyResult>, List<FileCopyResult>>): List<FileCopyResult> {
            return t.first + t.second
        }
    }

    private object RoomCopyResultMerger : Function<Pair<Collection<FileCopyResult>, List<FileCopyResult>>, List<FileCopyResult>> {
        override fun apply(t: Pair<Collection<FileCopyResult>, List<FileCopyResult>>): List<FileCopyResult> {
            return t.first + t.second
        }
    }
}
