package unnamed

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.domain.DownloadFileFromRemote
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt

/**
 * disposable.dispose가 호출되면 파일 다운로드를 중지한다.
 */
class FileDownloadEmitter(val remote: DownloadFileFromRemote, val fileInfo: FileInfo, val uri: Uri, val inputStream: InputStream) : ObservableOnSubscribe<Int> {
    /**
     * Copies the input stream to the destination uri in bufferSize chunks, emitting progress
     * percentages. Cancellation or disposal closes both streams, deletes the partial file,
     * notifies cancelCallback and returns without completing. After a full copy the file is
     * registered with the media store, and then the emitter completes.
     */
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        val fileSize = fileInfo.size
        val context = remote.context
        val outputStream = context.contentResolver.openOutputStream(uri)?: throw IOException("Can not open output stream with $uri")
        val buffer = ByteArray(remote.bufferSize)
        var read = 0L
        var lastProgress = 0
        try {
            while (true) {
                val current = inputStream.read(buffer)
                if (current == -1) {
                    break
                }
                // Cancellation is checked after a chunk is read but before it is written, so the
                // last read chunk is discarded.
                if (emitter.isDisposed || remote.isCancel) {
                    inputStream.close()
                    outputStream.close()
                    remote.deleteFile(uri)
                    remote.cancelCallback?.onCancel()
                    return
                }
                outputStream.write(buffer, 0, current)
                read += current.toLong()

                // Progress is emitted only in steps of at least 10 points. For example, with a
                // size of 1000 and 150 bytes read, 15 is emitted. The next emission then needs 25
                // or more.
                val progress = (read / fileSize.toFloat() * 100).roundToInt()
                if (progress >= lastProgress + 10) {
                    emitter.onNext(progress)
                    lastProgress = progress
                }
            }
        } catch (e: IOException) {
            // On an I/O failure both streams are closed, close errors are swallowed, and the
            // original exception is rethrown.
            try { inputStream.close() } catch (ignored: IOException) { }
            try { outputStream.close() } catch (ignored: IOException) { }
            throw e
        }
        outputStream.close()
        // A disposal during the final close skips media registration and completion.
        if (emitter.isDisposed) {
            return
        }
        val isImageOrVideo = fileInfo.isImage() || fileInfo.isVideo()
        // Before Android R, only images and videos trigger a media scanner broadcast. From R on,
        // every file gets its size written and IS_PENDING cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (isImageOrVideo) {
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            }
        } else {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.SIZE, fileSize)
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            context.contentResolver.update(
                uri, values, null, null
            )
        }
        emitter.onComplete()
    }
}
