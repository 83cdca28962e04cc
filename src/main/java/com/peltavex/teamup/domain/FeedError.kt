package com.peltavex.teamup.domain

/** A post request the edge host refused for a feed-specific reason. */
sealed class FeedError(cause: Throwable) : Exception(cause) {
    /** The post tags a post or user the writer may not tag. */
    class UnauthorizedTag(cause: Throwable) : FeedError(cause)
}
