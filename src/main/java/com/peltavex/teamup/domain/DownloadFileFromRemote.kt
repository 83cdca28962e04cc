/*
 * Downloads a file through the API client and streams it into a document Uri, reporting progress
 * as cumulative byte counts. execute builds the request from the team index and file ids, passes
 * the response body to saveFile, and on any error deletes the partial document and maps HTTP
 * failures to this class's IOException types. A caller sets isCancel while a copy runs; the loop
 * stops at its next check, removes the document and notifies cancelCallback. Both paths use
 * deleteFile, which chooses how to delete by platform version.
 */
package com.peltavex.teamup.domain

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import unnamed.TeamUpApiClient
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.data.model.FileInfo
import retrofit2.HttpException
import unnamed.IoUtils
import java.io.IOException
import java.io.InputStream
import io.reactivex.Observable

class DownloadFileFromRemote(private val restApi: TeamUpApiClient) {
    internal val context: Context = TeamUPApplication.instance.appContext

    /**
     * Bytes read per chunk, which is also the largest step between two progress values.
     */
    internal val bufferSize: Int = 4096

    interface CancelCallback {
        fun onCancel()
    }

    @JvmField internal var cancelCallback: CancelCallback? = null
    /**
     * Checked before each read in saveFile, and nothing in this class resets it.
     */
    @JvmField internal var isCancel = false

    data class Param(
        val teamIndex: Long,
        val fileInfo: FileInfo,
        val uriToSaveFile: Uri,
    )

    class FileDownloadHttpServerError : IOException()

    class FileDownloadHttpClientError : IOException()

    class FileExpiredError : IOException()

    fun execute(param: Param): Observable<Int> {
        val fileInfo = param.fileInfo

        // create retrofit call
        return restApi.fileApi.download(param.teamIndex,
            fileInfo.fileId,
            fileInfo.msgId.run { if (this == 0L) null else this },
            fileInfo.feedId.run { if (this == 0L) null else this },
            fileInfo.replyId.run { if (this == 0L) null else this },
            fileInfo.localId.run { if (this == 0L) null else this })
            .flatMapObservable { responseBody ->
                saveFile(
                    fileInfo,
                    responseBody.byteStream(),
                    param.uriToSaveFile
                )
            }
            .onErrorResumeNext { t: Throwable ->
                // delete failed file
                deleteFile(param.uriToSaveFile)

                Observable.error<Int>(
                    if (t is HttpException) {
                        // For example, 404 becomes FileDownloadHttpClientError and 503 becomes
                        // FileDownloadHttpServerError, while 507 or 302 is passed on unchanged.
                        when (t.code()) {
                            406 -> FileDownloadHttpClientError()
                            in 400..499 -> FileDownloadHttpClientError()
                            in 500..505 -> FileDownloadHttpServerError()
                            else -> t
                        }
                    } else t
                )
            }
    }

    // Copies the downloaded stream into the target document, emitting the number of bytes written so far
    private fun saveFile(fileInfo: FileInfo, inputStream: InputStream, uriToSaveFile: Uri): Observable<Int> =
        Observable.create<Int> { sub ->
            val buffer = ByteArray(bufferSize)
            var downloadedSize = 0
            inputStream.use { input ->
                context.contentResolver.openOutputStream(uriToSaveFile)?.use { output ->
                    while (!isCancel) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloadedSize += read
                        // Emits the running total, so a 10000-byte body read in full 4096-byte
                        // chunks yields 4096, 8192 and 10000.
                        sub.onNext(downloadedSize)
                    }
                }
            }
            // A cancelled copy still completes normally rather than with an error, after the
            // partial document is removed.
            if (isCancel) {
                deleteFile(uriToSaveFile)
                cancelCallback?.onCancel()
            }
            sub.onComplete()
        }

    internal fun deleteFile(uri: Uri) {
        var exists = false

        // Android R and later delete through the resolver directly, while older versions first
        // confirm that the document exists and then delete it through DocumentsContract.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.contentResolver.delete(uri, null)
        } else {
            val context = TeamUPApplication.instance.appContext
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    uri,
                    arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID),
                    null,
                    null,
                    null
                )
                // A null cursor throws here and is caught, which leaves exists false so nothing is
                // deleted.
                exists = cursor!!.count > 0
            } catch (e: Exception) {
                // the document could not be queried, so it is left alone
            } finally {
                IoUtils.closeQuietly(cursor)
            }
            if (exists) {
                try {
                    DocumentsContract.deleteDocument(context.contentResolver, uri)
                } catch (e: Exception) {
                    // deletion failures are ignored
                }
            }
        }
    }
}
