package unnamed

import com.peltavex.teamup.data.model.vote.PreVoteFileInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class VoteItemFileUploader(
    private val repo: FileRepository,
    private val ownerId: Long,
) : Function<Pair<Int, PreVoteFileInfo?>, Single<IndexedVoteItemFile>> {
    override fun apply(upPair: Pair<Int, PreVoteFileInfo?>): Single<IndexedVoteItemFile> {
        val (width, dimens) = upPair
        // The pair's second value must be non-null; its first value goes to IndexedResultMapper.
        return repo.upload(ownerId, dimens!!.filePath, dimens.fileName)
            .map(IndexedResultMapper(width))
    }
}
