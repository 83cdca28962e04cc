package unnamed

import androidx.activity.ComponentActivity

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.util.file.FileDownloadService

class FileDownloadHelper(
    private val permissionChecker: StoragePermissionRequester,
) {

    /**
     * The download service starts only after storage permission is granted. A denial shows the
     * permission dialog, and other errors go to DefaultErrorConsumer.
     */
    fun downloadFiles(activity: ComponentActivity, id: Long, fileInfos: List<FileInfo>) {
        permissionChecker.requestStoragePermission(activity)
            .subscribe({ isSuccess ->
                if (isSuccess) {
                    // The files are copied into an ArrayList for the intent, and id is sent along
                    // with them.
                    val intent = FileDownloadService.createMultiFileIntent(
                        activity,
                        ArrayList(fileInfos),
                        id
                    )
                    activity.startService(intent)
                } else {
                    ColorUtils.showPermissionDenied(activity)
                }
            }, DefaultErrorConsumer)
    }
}
