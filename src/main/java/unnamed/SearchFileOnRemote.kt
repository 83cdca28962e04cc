package unnamed

/** The server side of a file search: the use case that holds the file and user repositories. */
typealias SearchFileOnRemote = FileSearchUseCase
