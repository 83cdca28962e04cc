/*
 * Bundles a file repository and a sending repository, together with an upload parameter type and a
 * base URL pointing at the app's bundled assets.
 */
package unnamed

class FileRepositories(val fileRepository: FileRepository, @JvmField val sendingRepository: SendingRepository) {

    data class Param(
        val teamIndex: Long,
        @JvmField
        val sendingId: Long,
        val filePath: String,
        val fileName: String,
        val mimeType: String,
        val progressListener: ProgressRequestBody.ProgressListener?
    )

    val baseUrl = "file:///android_asset"

}
