package unnamed

import android.webkit.MimeTypeMap
import com.peltavex.teamup.api.retrofit.CloudSizeLimitExceededException
import com.peltavex.teamup.api.retrofit.FileTooLargeException
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.StorageInfo
import com.peltavex.teamup.data.model.TeamInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import okhttp3.MediaType
import okhttp3.MultipartBody
import java.io.File
import java.net.URLEncoder

/**
 * Uploads files to the file host and checks them against the team's limits first: the upload
 * limit of one file (TeamInfo.teamId holds the license's upload_limit, in MB) and the storage left
 * (the license's disk size less the storage's used size; a negative disk size is unlimited).
 * Attachments of posts, replies, chats and notes go to the stash; uploads into a cloud folder
 * don't. restApi and api are the same client.
 */
class FileRepository(val restApi: TeamUpApiClient, val teamRepository: DatabaseHelper) {

    val api: TeamUpApiClient = restApi

    /** What the chat file search names a found file's room with (FileChatRoomMapper): the rooms' repository and its names. */
    internal val dependencies by lazy { AppComponent.get().roomRepository.let { ChatRoomDependencies(it.userRepo, it.database, it) } }

    fun upload(teamIndex: Long, filePath: String, mimeType: String): Single<FileInfo> {
        return uploadWithProgress(teamIndex, filePath, mimeType, null)
    }

    fun uploadWithProgress(
        teamIndex: Long,
        filePath: String,
        mimeType: String,
        listener: ProgressRequestBody.ProgressListener?
    ): Single<FileInfo> {
        return Single.fromCallable { restApi.createFilePart(File(filePath), mimeType, listener) }
            .flatMap { part -> restApi.fileApi.upload(teamIndex, 1, part) }
            .map { it.first() }
    }

    /**
     * Uploads into a cloud folder, under fileName unless it is empty; a team with DRM uploads
     * through the premium path.
     */
    fun upload(
        folderId: String,
        teamIndex: Long,
        file: File,
        fileName: String,
        listener: ProgressRequestBody.ProgressListener?,
        drmEnabled: Boolean
    ): Single<FileInfo> {
        return Single.fromCallable {
            val name = if (fileName.isEmpty()) file.name else fileName
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ViewUtils.getExtension(name))
                ?: "application/octet-stream"
            val body = ProgressRequestBody(MediaType.parse(mimeType), file, listener)
            MultipartBody.Part.createFormData("files[]", URLEncoder.encode(name, "UTF-8"), body)
        }.flatMap { part ->
            if (drmEnabled) restApi.fileApi.uploadPremium(teamIndex, folderId, 0, part)
            else restApi.fileApi.upload(teamIndex, folderId, 0, part)
        }.map { it.first() }
    }

    /**
     * Fails with FileTooLargeException over the team's upload limit (none when it is 0 or less),
     * then with CloudSizeLimitExceededException when the storage has no room for it.
     */
    fun checkUploadable(teamIndex: Long, size: Long): Completable {
        return Single.fromCallable { teamRepository.getTeam(teamIndex) }
            .flatMapCompletable { team ->
                val limit = team.teamId * 1024 * 1024
                if (limit > 0 && size > limit) Completable.error(FileTooLargeException(size))
                else checkCapacity(teamIndex, size)
            }
    }

    /** The check a file of size bytes passes before it is sent (FileSender's ResultMapper2). */
    fun upload(teamIndex: Long, size: Long): Completable = checkUploadable(teamIndex, size)

    fun checkCapacity(teamIndex: Long, size: Long): Completable {
        return checkUploadSize(teamIndex, size).flatMapCompletable { verifyUploadSize(it) }
    }

    /**
     * The storage left in the team (Long.MAX_VALUE when unlimited) paired with the size to upload.
     */
    fun checkUploadSize(teamIndex: Long, size: Long): Single<Pair<Long, Long>> {
        return Single.fromCallable { teamRepository.getTeam(teamIndex) }
            .zipWith(restApi.getStorageInfo(teamIndex), BiFunction<TeamInfo, StorageInfo, Pair<Long, Long>> { team, storage ->
                val capacity = team.diskSizeBytes()
                Pair(if (capacity < 0) Long.MAX_VALUE else capacity - storage.useSize, size)
            })
    }

    companion object {

        @JvmStatic
        fun sumFileSizes(paths: List<String>): Long {
            return paths.fold(0L) { sum, path -> sum + File(path).length() }
        }

        /**
         * Completes when the size (second) is below the storage left (first).
         */
        @JvmStatic
        fun verifyUploadSize(check: Pair<Long, Long>): Completable {
            val (available, size) = check
            return if (size < available) Completable.complete()
            else Completable.error(CloudSizeLimitExceededException(maxOf(available, 0L)))
        }

        /**
         * The file's owner is the given user.
         */
        @JvmStatic
        fun applyUserInfo(file: FileInfo, userInfo: SimpleUserInfo) {
            file.ownerId = userInfo.userIndex
        }
    }
}
