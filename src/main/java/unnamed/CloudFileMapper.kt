package unnamed

/** The cloud search's first step: each found file as a FileInfo of the team (see CloudSearchMapper). */
typealias CloudFileMapper = CloudSearchMapper
