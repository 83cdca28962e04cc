package unnamed

class FileSender(
        val fileRepository: FileRepository,
        val sendingRepository: SendingRepository
) {
    /**
     * Input describing one file to send within a team.
     */
    data class FileParam(
            val teamIndex: Long,
            val filePath:String,
            val fileName:String,
            val mimeType:String,
            val fileType:String,
            val fileSize:Long
    )
}

/** The file host's answer to an upload: the file it now holds. */
typealias UploadResponse = com.peltavex.teamup.data.model.FileInfo
