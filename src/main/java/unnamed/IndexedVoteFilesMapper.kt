/*
 * Rx function that casts its input to a VoteFile list and maps it through the owner's indexer with
 * the vote index.
 */
package unnamed

import io.reactivex.functions.Function

internal class IndexedVoteFilesMapper<T, R>(val owner : VoteFileOwner) : Function<T, R>
{
  @Suppress("UNCHECKED_CAST")
  override fun apply(indexedVoteItemFiles : T) : R
  {
    return owner.repository.indexer.map(owner.voteInfo.voteIndex, indexedVoteItemFiles as List<VoteFile>) as R
  }
}
