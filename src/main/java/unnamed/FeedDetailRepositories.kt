/*
 * Groups the feed and team user repositories; feedRepository is exposed as a plain Java field.
 */
package unnamed

class FeedDetailRepositories(@JvmField val feedRepository: FeedRepository,
                        val userRepository: TeamUserRepository)
