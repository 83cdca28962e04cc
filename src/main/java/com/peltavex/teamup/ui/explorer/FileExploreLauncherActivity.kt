/*
 * Lets the user pick one or more files and returns them to the caller as SelectedFile objects. On
 * Android 11 and later it opens the system document picker; on older versions it opens
 * LocalFileExplorerActivity. In every case it finishes once that result arrives. The companion's
 * requestCode and exploreMode are shared static state: makeMultiSelectExploreIntent sets them
 * before the activity starts, and onCreate and onActivityResult read them. exploreType records
 * which picker was launched, so the result parsers know whether to read URIs or string extras.
 */
package com.peltavex.teamup.ui.explorer

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.MimeTypeMap
import com.peltavex.teamup.data.model.SelectedFile
import unnamed.BaseActivity
import unnamed.PathUtils
import java.util.Locale
import kotlin.random.Random

class FileExploreLauncherActivity : BaseActivity() {
    companion object {
        /**
         * onActivityResult only accepts a result whose request code equals this value.
         */
        var requestCode = 10
        var exploreMode: ExploreMode = ExploreMode.SINGLE_SELECT

        fun makeMultiSelectExploreIntent(context: Context): Intent {
            // nextInt(0x7fff) yields 0 to 32766, which fits the 16-bit range
            // startActivityForResult accepts for request codes.
            requestCode = Random.nextInt(0x7fff)
            exploreMode = ExploreMode.MULTI_SELECT
            return Intent(context, FileExploreLauncherActivity::class.java)
        }
    }

    enum class ExploreMode {
        SINGLE_SELECT,
        MULTI_SELECT
    }

    private enum class ExploreType {
        SAF,
        LOCAL_FILE_EXPLORE
    }

    /**
     * Set in onCreate before the picker starts and read later by the intent parsers to pick the
     * matching decoding path.
     */
    private var exploreType = ExploreType.LOCAL_FILE_EXPLORE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 30 (R) and above use the Storage Access Framework picker instead of the in-app
        // explorer.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            exploreType = ExploreType.SAF
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                if (exploreMode == ExploreMode.MULTI_SELECT)
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                // Any MIME type is accepted; CATEGORY_OPENABLE limits results to documents that
                // can be opened as streams.
                type = "*/*"
            }
        } else {
            exploreType = ExploreType.LOCAL_FILE_EXPLORE
            Intent(this, LocalFileExplorerActivity::class.java).apply {
                when (exploreMode) {
                    ExploreMode.SINGLE_SELECT -> {
                        // The in-app explorer receives the mode as an integer: 1 for single
                        // select, 2 for multi select.
                        putExtra("Mode", 1)
                    }
                    ExploreMode.MULTI_SELECT -> {
                        putExtra("Mode", 2)
                    }
                }
            }
        }
        // Skipped on recreation so a restored activity does not open a second picker while the
        // first one's result is still pending.
        if (savedInstanceState == null)
            startActivityForResult(intent, requestCode)
    }

    /**
     * Returns null when the picker returned no URI, and throws when the explorer's extras are
     * missing; onActivityResult catches either failure.
     */
    private fun intentToSingleSelectedFile(intent: Intent): SelectedFile? {
        return when (exploreType) {
            ExploreType.SAF -> {
                val uri = intent.data
                if (uri != null) {
                    // Taking a persistable read grant keeps access to the document after this
                    // activity finishes.
                    contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    uriToSelectedFile(uri)
                } else {
                    null
                }
            }
            ExploreType.LOCAL_FILE_EXPLORE -> {
                // The in-app explorer returns the path under "data" and the MIME type under
                // "type".
                val path = intent.getStringExtra("data")
                    ?: throw RuntimeException("Can not get path from intent $intent")
                val mimeType = intent.getStringExtra("type")
                    ?: throw RuntimeException("Can not get mime type from intent $intent")
                SelectedFile(path, mimeType)
            }
        }
    }

    private fun intentToMultiSelectedFile(intent: Intent): List<SelectedFile>? {
        return when (exploreType) {
            ExploreType.SAF -> {
                // A single pick in multi mode can arrive in data; several picks arrive in
                // clipData.
                if (intent.data != null) {
                    val uri = intent.data!!
                    contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    listOf(uriToSelectedFile(uri))
                } else if (intent.clipData != null) {
                    intent.clipData?.run {
                        (0 until itemCount).map {
                            val uri = getItemAt(it).uri
                            contentResolver.takePersistableUriPermission(
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                            uriToSelectedFile(uri)
                        }
                    }
                } else {
                    null
                }
            }
            ExploreType.LOCAL_FILE_EXPLORE -> {
                val pathArray = intent.getStringArrayListExtra("data")
                    ?: throw RuntimeException("Can not get path from intent: $intent")
                val typeArray = intent.getStringArrayListExtra("type")
                    ?: throw RuntimeException("Can not get mime type from intent: $intent")
                // Paths and types are paired by index, so path 2 takes typeArray[2]; a shorter
                // type list throws, which the caller catches.
                pathArray.mapIndexed { index, path ->
                    val type = typeArray[index]
                        ?: throw RuntimeException("Can not get mime type indexed: $index")
                    SelectedFile(path, type)
                }
            }
        }
    }

    private fun uriToSelectedFile(uri: Uri): SelectedFile {
        val path = PathUtils.getPath(this, uri)
            ?: throw RuntimeException("Can not get path from uri: $uri")
        val mimeType = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            contentResolver.getType(uri)
        } else {
            val fileExt = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExt.lowercase(Locale.ROOT))
        }
            ?: throw RuntimeException("Can not get mime type from uri: $uri")
        return SelectedFile(path, mimeType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick or a foreign request code skips setResult, so the caller gets the
        // default cancelled result.
        if (requestCode == Companion.requestCode && resultCode == RESULT_OK) {
            when (exploreMode) {
                ExploreMode.SINGLE_SELECT -> {
                    if (data != null) {
                        try {
                            val selectedFile = intentToSingleSelectedFile(data)
                            if (selectedFile != null) {
                                setResult(RESULT_OK, Intent().apply {
                                    putExtra(
                                        "single_selected_file",
                                        selectedFile
                                    )
                                })
                            }
                        } catch (e: Exception) {
                            // Parse failures are only logged, and no result is set.
                            e.printStackTrace()
                        }
                    }
                }
                ExploreMode.MULTI_SELECT -> {
                    if (data != null) {
                        try {
                            val selectedFiles = intentToMultiSelectedFile(data)
                            if (selectedFiles != null) {
                                setResult(RESULT_OK, Intent().apply {
                                    putParcelableArrayListExtra(
                                        "multi_selected_files",
                                        ArrayList(selectedFiles)
                                    )
                                })
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // Finishes on every path, because this activity exists only to relay the picker's result.
        finish()
        super.onActivityResult(requestCode, resultCode, data)
    }
}
