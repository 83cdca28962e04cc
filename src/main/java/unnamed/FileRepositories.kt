package unnamed

class FileRepositories(val fileRepository: FileRepository, val sendingRepository: SendingRepository) {

    data class Param(
        val teamIndex: Long,
        val sendingId: Long,
        val filePath: String,
        val fileName: String,
        val mimeType: String,
        val progressListener: ProgressRequestBody.ProgressListener?
    )

    val baseUrl = "file:///android_asset"

}
