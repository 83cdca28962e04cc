package unnamed

import com.peltavex.teamup.data.model.FileInfo

object FileInfoListMapper : mk4<List<FileInfo>, List<Long>> {
    override fun apply(files: List<FileInfo>): List<Long> {
        // Keeps input order and length; duplicate ids are kept.
        return files.map { it.fileId }
    }
}
