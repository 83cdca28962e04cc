package unnamed

import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.functions.Function

/** Pairs an uploaded vote item file with the position of its vote item. */
class IndexedResultMapper(private val index: Int) : Function<FileInfo, IndexedVoteItemFile> {
    override fun apply(fileInfo: FileInfo): IndexedVoteItemFile = IndexedVoteItemFile(index, fileInfo.fileId)
}
