/*
 * Rx mapping step that passes the attached-file list and the request message's voteId to the
 * repository's vote mapper, and returns the mapper's result.
 */
package unnamed

import io.reactivex.functions.Function

internal class VoteFileMapper(private val repository: VoteRepository, private val item: VoteRepository.Param) : Function<Any?, Any?>
{
    override fun apply(t: Any?): Any?
    {
        val indexedVoteItemFiles = t as List<AttachedFile>
        return this.repository.voteMapper.mapFiles(item.message.voteId, indexedVoteItemFiles)
    }
}
