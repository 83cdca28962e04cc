package unnamed

/** Marks a file of the cloud search's results; the cloud results carry nothing else beside the file. */
object SearchResultTag
