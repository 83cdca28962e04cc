package unnamed

/** A paged source of search results: the task that loads each page (see FileSearchTask). */
typealias PagedSource<T> = FileSearchTask<T>
