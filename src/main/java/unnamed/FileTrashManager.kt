/*
 * Applies one trash operation to a batch of files by issuing one REST call per team. execute
 * groups the files by team. It then maps each group to the Completable for the chosen TrashOption
 * and chains those Completables with andThen, so each team's call is subscribed only after the
 * previous one completes. An error from any call ends the chain, and the teams after it are
 * skipped.
 */
package unnamed

import com.peltavex.teamup.api.request.CloudFileIdRequest
import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.Completable

class FileTrashManager(
        val fileRepository: FileRepository
) {
    /**
     * The files to act on, together with the single operation that is applied to every one of
     * them.
     */
    data class TrashRequest(val files: List<FileInfo>, val trashOption: TrashOption) {
        enum class TrashOption {
            MoveToTrash, RestoreTrash, DeleteFromTrash, DeletePermanently
        }

        override fun toString(): String = "Param(files=$files, trashOption=$trashOption)"
    }

    fun execute(
            parameter: TrashRequest
    ): Completable {

        // Example: files whose teams are 7, 3, 7 form two groups, team 7 with two files and team 3
        // with one, which gives two calls with team 7's first.
        val requests = getMapPerTeams(parameter.files)
                .map { (teamId, files) ->
                    val fileIds = files.map { it.fileId }
                    when (parameter.trashOption) {
                        TrashRequest.TrashOption.MoveToTrash ->
                            fileRepository.restApi.edgeApi.moveCloudFileToTrash(teamId, CloudFileIdRequest(fileIds))
                        TrashRequest.TrashOption.RestoreTrash ->
                            fileRepository.restApi.restoreTrashFiles(teamId, fileIds)
                        TrashRequest.TrashOption.DeleteFromTrash ->
                            fileRepository.restApi.deletePermanentlyOnTrash(teamId, fileIds)
                        TrashRequest.TrashOption.DeletePermanently ->
                            fileRepository.restApi.deleteFiles(teamId, fileIds)
                    }
                }
        // Seed for the fold: a Completable that has already completed, so an empty file list
        // completes at once without making any call.
        val emptyRequest: Completable = Completable.complete()
        // Runs the per-team requests one after another
        return requests.fold(emptyRequest) { acc, item ->
            acc.andThen(item)
        }
    }

    // Groups the files by team, keeping the order in which teams first appear
    fun getMapPerTeams(files: List<FileInfo>): Map<Long, List<FileInfo>> {
        // Each file's rootId is used as its team id; files that share a rootId are appended to one
        // list in their input order.
        return files.fold(LinkedHashMap()) { acc: MutableMap<Long, MutableList<FileInfo>>, file: FileInfo ->
            val teamId = file.rootId
            val container = acc.getOrPut(teamId) { ArrayList() }
            container.add(file)
            acc
        }
    }

}
