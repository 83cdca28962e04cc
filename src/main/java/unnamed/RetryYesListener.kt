package unnamed

import android.content.DialogInterface
import android.content.Intent
import com.peltavex.teamup.ui.dialog.TranslucentDialogActivity
import com.peltavex.teamup.util.file.FileDownloadService

/**
 * Retries a failed download: hands the file back to the download service, then closes the dialog
 * and its activity.
 */
class RetryYesListener(private val activity: TranslucentDialogActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startService(
            Intent(activity, FileDownloadService::class.java)
                .putExtra("FileInfo", activity.fileInfo)
                .putExtra("TeamIndex", activity.teamIndex)
        )
        dialog.cancel()
        activity.finish()
    }
}
