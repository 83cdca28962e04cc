package unnamed

import com.peltavex.teamup.data.model.vote.PreVoteFileInfo

class FileInfoMapper2(
    private val repo: FileRepository,
    private val ownerId: Long,
) : mk4<Pair<Int, PreVoteFileInfo?>, mj4<*>> {
    override fun apply(upPair: Pair<Int, PreVoteFileInfo?>): mj4<*> {
        val (width, dimens) = upPair
        // The pair's second value must be non-null; its first value goes to IndexedResultMapper.
        return repo.uploadFile(ownerId, dimens!!.filePath, dimens.fileName)
            .s(IndexedResultMapper(width))
    }
}
