package unnamed

class FileSender(
        val fileRepository: FileRepository,
        val sendingRepository: SendingRepository
) {
    /**
     * Input describing one file to send within a team.
     */
    data class Param(
            val teamIndex: Long,
            val filePath:String,
            val fileName:String,
            val mimeType:String,
            val fileType:String,
            val fileSize:Long
    )
}
