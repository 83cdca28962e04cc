/*
 * RxJava mapper that turns a ParentFolderResult's folder entries into new Folder models in list
 * order, copying the id, name and parent id.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.ParentFolderResult
import com.peltavex.teamup.data.model.Folder
import io.reactivex.functions.Function

object FolderResultMapper : Function<ParentFolderResult, List<Folder>> {
    override fun apply(result: ParentFolderResult): List<Folder> {
        return result.folders.map {
            Folder().apply {
                folderId = it.folderId
                folderName = it.folderName
                parentId = it.parentId
            }
        }
    }
}
