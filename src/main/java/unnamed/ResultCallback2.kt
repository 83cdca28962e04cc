package unnamed

interface ResultCallback2 {
    /**
     * Called once per result with the resulting folder.
     */
    fun onResult(folder: FeedGroupBookmarkFolder)
}
