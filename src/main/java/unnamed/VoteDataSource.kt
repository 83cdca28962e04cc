/*
 * Queries vote descriptor results per file, checks access against a parent, and finds one by
 * model.
 */
package unnamed

interface VoteDataSource {
    fun queryVotes(file: FileItem): Collection<DescriptorResult>

    fun checkAccess(file: FileItem, parent: DescriptorParent): Boolean

    fun findVote(model: DetailModel): DescriptorResult
}
