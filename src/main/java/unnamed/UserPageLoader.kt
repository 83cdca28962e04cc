/*
 * Casts each emission to a user id and requests one feed page with the stored page, limit and team
 * id, mapped through MyFeedsMapper.
 */
package unnamed

import io.reactivex.functions.Function

class UserPageLoader(
        val repository: FeedRepository,
        val page: Int,
        val limit: Int,
        val teamId: Long
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val userId = t as Long
        return repository.api.getFeeds(page, limit, null, teamId, null, userId, null, null, null)
                .map(MyFeedsMapper)
    }
}
