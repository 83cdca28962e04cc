/*
 * Posts one chat message per room that lists downloaded files, but only when the build flag is on.
 * buildDownloadMessages drops files owned by the current user and files whose room is 0. It groups
 * the rest by room, joins each group's names with ", " into a localized string, and posts that
 * string through restApi on the IO scheduler. Each success sends a local broadcast on the main
 * thread, and each error is only printed. The returned Disposables let the caller cancel pending
 * posts.
 */
package unnamed

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Context
import android.content.Intent
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.rnc.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy

class FileDownloadNotifier(
    val context: Context,
    val restApi: TeamUpApiClient,
    database: DatabaseHelper,
    val files: Collection<FileInfo>,
    val currentUserId: Long
) {

    fun buildDownloadMessages(): List<Disposable> {
        // With the flag off, nothing is posted and an empty list is returned.
        return if(BuildConfig.SEND_FILE_DOWNLOAD_MESSAGE) {
            val filteredFiles = files.filter {
                it.ownerId != currentUserId && it.room != 0L
            }

            // Example: files a and b in room 5 and file c in room 7 give two posts, "a, b" to room
            // 5 and "c" to room 7.
            filteredFiles.groupBy {
                it.room
            }.mapValues {
                context.getString(
                    R.string.alert_chat_file_download,
                    it.value.joinToString(", ") {
                        file ->
                        file.name
                    }
                )
            }.map {
                (key, value) ->
                restApi.postMessage(
                    key,
                    1,
                    value,
                    null,
                    null,
                    null,
                    null
                ).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribeBy(
                    onError = {
                        it.printStackTrace()
                    },
                    onSuccess = {
                        val intent = Intent("com.peltavex.teamup.rnc.file.download")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    }
                )
            }
        } else {
            listOf()
        }
    }
}
