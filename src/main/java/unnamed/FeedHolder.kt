/*
 * Holds only a reference to a feed repository and has no behaviour.
 */
package unnamed

class FeedHolder(val feedRepository: FeedRepository)
