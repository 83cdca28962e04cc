/*
 * Rx mapper that drops the last folder when its folderId equals the given name; otherwise the list
 * is returned unchanged.
 */
package unnamed

import com.peltavex.teamup.data.model.Folder
import io.reactivex.functions.Function

class FolderListFilter(private val folderName: String) : Function<List<Folder>, List<Folder>> {

    override fun apply(folders: List<Folder>): List<Folder> = if (folders.isNotEmpty()) {
        if (folders.last().folderId == folderName) {
            // subList gives a view backed by the input list, not a copy.
            folders.subList(0, folders.size - 1)
        } else {
           folders
        }
    } else {
        listOf()
    }
}
