/*
 * Holds a feed repository and a Param that pairs a feed group index with user indices.
 */
package unnamed

class FeedUsersUseCase(private val feedRepository: FeedRepository) {
    data class Param(val feedGroupIndex: Long, val userIndices: List<Long>)
}
