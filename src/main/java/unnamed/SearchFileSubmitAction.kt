/*
 * Callback that posts a notice carrying the given files to the view model's notice channel, then
 * removes matching entries from the current file pages.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

class SearchFileSubmitAction(
    private val viewModel: SearchFileViewModel,
    private val files: List<FileItem>
) :
    (() -> Unit) {
    override fun invoke() {
        viewModel.noticeChannel.setValue(FileEvent.Notice(NoticeData.Files(files)))
        // Nothing is removed while filePages holds no value.
        viewModel.filePages.value?.removeMatching(files, ItemTitleMapper)
    }
}
