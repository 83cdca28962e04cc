/*
 * Click listener that ignores the clicked view and asks the FileDownloadHelper to download this
 * feed's attached files for the given activity.
 */
package unnamed

import android.view.View
import androidx.activity.ComponentActivity

/**
 * クリッカブルリスナー
 *
 */
class ActivityClickListener(
    private val presenter: FileDownloadHelper,
    private val activity: ComponentActivity,
    private val feedIndex: Long,
    private val attachedFiles: List<AttachedFileV1>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        presenter.downloadFiles(activity, feedIndex, attachedFiles)
    }
}
