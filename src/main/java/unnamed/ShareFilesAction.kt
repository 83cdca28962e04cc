/*
 * Sends a notice carrying the files to the view model's file-action stream, then removes the
 * matching targets from the current move snapshot.
 */
package unnamed

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel

internal class ShareFilesAction(
    private val viewModel: SearchFileViewModel,
    private val files: List<MaterialFile>,
    private val targets: List<MaterialTarget>
) : () -> Unit {
    override fun invoke() {
        viewModel
            .fileOpenActions
            .onNext(FileAction.Notice(SimpleMaterialFiles2.FileList(files)))
        // Nothing is removed when the snapshot has no value.
        viewModel
            .fileMoveSnapshot
            .value
            ?.removeMatching(targets, ToChatItemWrapperAndMeasure)
    }
}
