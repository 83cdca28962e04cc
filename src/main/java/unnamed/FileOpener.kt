/*
 * Opens a file attachment: if a local copy with the expected byte size exists, it goes to an
 * external app with a content Uri and MIME type; otherwise a preparing screen is started to fetch
 * it. openFile dispatches on the request kind, and every kind uses getLocalFile for the path and
 * openWithExternalApp for the final hand-off. Only the basic kind also posts download messages,
 * whose subscriptions stay in disposables until dispose. Nothing opens when the build disables
 * downloads.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import com.peltavex.teamup.common.TeamUPApplication
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.ui.explorer.open.PreparingOpenFileActivity
import io.reactivex.disposables.CompositeDisposable
import java.io.File

class FileOpener(private val restApi: TeamUpApiClient, private val estDatabase: DatabaseHelper, private val myProfileRepository: ProfileRepository) {

    /** The download-message posts started by openFile; the screen disposes them when it closes. */
    private val disposables = CompositeDisposable()

    /**
     * clear disposes every held subscription but leaves the container usable, so openFile can keep
     * adding to it after a dispose call.
     */
    fun dispose() = disposables.clear()

    /**
     * Below API 30 (Android 11) the path comes from DownloadDirectory, split into images and other
     * files; from API 30 up, every kind goes to one fixed teamup download folder joined with the
     * file name.
     */
    fun getLocalFile(fileInfo: FileInfo): File {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (fileInfo.isImage()) {
                File(DownloadDirectory.instance.getImagePath(fileInfo.name))
            } else {
                File(DownloadDirectory.instance.getFilePath(fileInfo.name))
            }
        } else {
            File("storage/emulated/0/download/teamup/".plus(fileInfo.name))
        }
    }

    /**
     * Returns true if the operation type is handled, else false.
     */
    fun openFile(openFile: OpenFileRequest): Boolean {
        when (openFile) {
            is OpenFileRequest.BasicOperation -> {
                val activity = openFile.activity
                val fileInfo = openFile.fileInfo
                val itemId = openFile.itemId

                // With downloads disabled the request still counts as handled and returns true,
                // but nothing is opened.
                if (!BuildConfig.DISABLE_DOWNLOAD) {
                    val localFile = getLocalFile(fileInfo)

                    // A copy counts as ready only if its byte length equals fileInfo.size; for
                    // example, a 1024-byte local file when the size says 2048 goes to the
                    // preparing screen.
                    if (localFile.exists() && localFile.length() == fileInfo.size) {

                        // The notifier gets only this one file and the current user's index from
                        // the profile repository.
                        val downloader = FileDownloadNotifier(
                                activity,
                                restApi,
                                estDatabase,
                                listOf(fileInfo),
                                myProfileRepository.getMyIndexNow()
                        )

                        disposables.addAll(*downloader.buildDownloadMessages().toTypedArray())
                        val fileName = fileInfo.name
                        openWithExternalApp(activity, localFile, fileName)
                    } else {
                        PreparingOpenFileActivity.createIntent(TeamUPApplication.instance.appContext, itemId, arrayListOf(fileInfo))
                                .also {
                                    // Only this path sets SendConfirmMessage; openDownloadedFile
                                    // starts the same screen without it.
                                    it.putExtra("SendConfirmMessage", true)
                                    TeamUPApplication.instance.appContext.startActivity(it)
                                }
                    }
                }
                return true
            }

            is OpenFileRequest.RangeOperationB, is OpenFileRequest.RangeOperationC -> {
                val activity = openFile.activity
                val fileInfo = openFile.fileInfo
                val itemId = openFile.itemId

                // Only the B and C kinds log the file-click event, and only when a tracker is
                // available.
                getGaTracker()?.apply { StringUtils.sendEvent("02_Groupfeed", "0201_File_Click", "020101_Others", this) }
                openDownloadedFile(activity, fileInfo, itemId)
                return true
            }

            is OpenFileRequest.RangeOperationD, is OpenFileRequest.RangeOperationA -> {
                val activity = openFile.activity
                val fileInfo = openFile.fileInfo
                val itemId = openFile.itemId

                openDownloadedFile(activity, fileInfo, itemId)
                return true
            }
        }

        // Reached only for request kinds that none of the branches above match.
        return false
    }

    /**
     * Uses the same readiness check as the basic branch, but posts no download messages and sets
     * no confirm extra.
     */
    fun openDownloadedFile(context: Context, fileInfo: FileInfo, itemId: Long) {
        if (BuildConfig.DISABLE_DOWNLOAD) {
            return
        }
        val localFile = getLocalFile(fileInfo)
        if (localFile.exists() && localFile.length() == fileInfo.size) {
            openWithExternalApp(context, localFile, fileInfo.name)
        } else {
            val intent = PreparingOpenFileActivity.createIntent(
                    TeamUPApplication.instance.appContext, itemId, arrayListOf(fileInfo))
            TeamUPApplication.instance.appContext.startActivity(intent)
        }
    }

    /**
     * Mirrors the build flag that openFile and openDownloadedFile check.
     */
    fun isDownloadDisabled(context: Activity): Boolean {
        return BuildConfig.DISABLE_DOWNLOAD
    }

    fun openWithExternalApp(context: Context, file: File, fileName: String) {
        val mime = MimeTypeMap.getSingleton()
        val ext: String = ViewUtils.getExtension(fileName)
        // MimeTypeMap returns null for an unknown extension, so openFile may receive a null type.
        val type = mime.getMimeTypeFromExtension(ext)
        val uri: Uri = ColorUtils.getUriForFile(context, file)
        ShareIntentHelper.instance.openFile(uri, type)
    }
}
