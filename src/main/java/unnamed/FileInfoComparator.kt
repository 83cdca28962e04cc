package unnamed

import com.peltavex.teamup.data.model.FileInfo

/**
 * Orders a file list newest first, by the time each file was created.
 */
class FileInfoComparator : Comparator<FileInfo> {
    override fun compare(a: FileInfo, b: FileInfo): Int = b.createdTime.compareTo(a.createdTime)
}
