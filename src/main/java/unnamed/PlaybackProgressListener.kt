/*
 * Forwards playback progress values to the feed group tab's view model.
 */
package unnamed

internal class PlaybackProgressListener(private val owner: FeedGroupTabFragment) : FeedGroupCallback2 {
    override fun onProgress(progress: Long) {
        owner.viewModel.updateProgress(progress)
    }
}
