/*
 * Turns a list of files into a Single that copies them to the stash for one note, or skips the
 * copy when there are none. A non-empty list is wrapped in one NoteFileParam keyed by syncTime and
 * copied through the use cases' copyFileToStash. The results then pass through
 * CopyResultListMapper. Either branch yields a Single, which is cast to R.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class FileRequestMapper<T, R>(
    private val repository: NotePostUseCases,
    private val syncTime: Long
) : Function<T, R> {
    override fun apply(t: T): R {
        @Suppress("UNCHECKED_CAST")
        val files = t as List<FileInfo>

        val response = if (files.isNotEmpty()) {
            // The whole batch is copied under the first file's rootId; the other files' rootId
            // values are not read.
            val rootId = files[0].rootId
            val noteFileParam = listOf(
                FileCopier.NoteFileParam(
                    noteIndex = syncTime,
                    files = files
                )
            )

            repository.copyFileToStash.copyFiles(
                FileCopier.CopyParams(rootId, null, null, noteFileParam)
            ).map(CopyResultListMapper)
        } else {
            // An empty input makes no copy call and emits an empty list instead.
            Single.just(emptyList<Any?>())
        }

        // The caller's R must be a Single type, or this cast fails where the value is used.
        @Suppress("UNCHECKED_CAST")
        return response as R
    }
}
