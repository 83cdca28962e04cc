/*
 * Rebuilds searched files as models with fresh status. It posts them to the view model's actions
 * as an added notice, then submits them to the current file flow when one exists.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

class SearchFileTask(
    val model: SearchFileViewModel,
    val files: List<SearchFileModel>,
): () -> Unit {
    override fun invoke() {
        fun filterFiles(files: List<SearchFileModel>): List<SearchFileModel> {
            return files.map {
                val fileFilter = SearchFileViewModel.createFileInfo(model, it.fileInfo)
                // Each file's info is reset to status normal, stamped with the current time in
                // whole seconds (12345 ms becomes 12), and its extra status is cleared.
                fileFilter.status = "normal"
                fileFilter.statusTime = System.currentTimeMillis() / 1000L
                fileFilter.statusExtra = null
                // The mapper's result is cast to SearchFileModel, so a mapper that returns another
                // type throws ClassCastException.
                model.mapper().invoke(
                    SearchedCloudFile(
                        fileFilter,
                        it.fileName,
                        it.filePath
                    )
                ) as SearchFileModel
            }
        }

        val filteredFiles = filterFiles(files)
        model.actions.post(
            FileAction2.Notice(SearchFileListChange.Added(filteredFiles))
        )

        val fileFlow = model.fileFlow.current()
        // When there is no current flow, the submit is skipped, but the added notice has already
        // been posted.
        fileFlow?.submitList(filteredFiles, SearchFileListCallback.INSTANCE)
    }
}
