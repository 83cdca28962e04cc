package unnamed

object FirstItemMapper : mk4<List<FeedWriterInfo>, FeedWriterInfo> {
    /**
     * An empty list throws IndexOutOfBoundsException, so callers must supply at least one writer.
     */
    override fun apply(it: List<FeedWriterInfo>) = it[0]
}
