package unnamed

import io.reactivex.functions.Function

/**
 * Keeps the copied file id of each result, in the same order as copyResult.files.
 */
object CopyResultListMapper : Function<FileCopier.CopyResult, List<String>> {
    override fun apply(copyResult: FileCopier.CopyResult): List<String> =
        copyResult.files.map { result -> result.copiedFileId!! }
}
