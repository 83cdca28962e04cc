package unnamed

/**
 * Keeps one path per result, in the same order as copyResult.results.
 */
object CopyResultListMapper : JFunction<FileCopier.CopyResult, List<String>> {
    override fun apply(copyResult: FileCopier.CopyResult): List<String> =
        copyResult.results.map { result -> result.path }
}
