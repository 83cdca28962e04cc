/*
 * Picks, in their original order, the FileInfo entries from the param's cloudFiles whose ownerId
 * equals the given index; if nothing matches, the list is empty.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.functions.Function

class FileByIndexMapper(val fileSource: NotePostUseCases.NotePostParam) :
    Function<Long, List<FileInfo>> {
    override fun apply(myIndex: Long): List<FileInfo> {
        val all: List<FileInfo> = fileSource.cloudFiles
        val myFiles: MutableList<FileInfo> = ArrayList<FileInfo>()
        for (file: FileInfo in all) {
            if (file.ownerId == myIndex) {
                myFiles.add(file)
            }
        }
        return myFiles
    }
}
