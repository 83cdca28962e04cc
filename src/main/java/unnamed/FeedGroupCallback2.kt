package unnamed

/**
 * Receives one Long: the index of a feed group clicked in RecyclerFeedGroupAdapter, or an upload's
 * progress.
 */
interface FeedGroupCallback2 {
    fun onProgress(progress: Long)
}
