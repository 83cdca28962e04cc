package unnamed

/** A file found on the server: the file, its owner's name and the text it was found by. */
typealias RemoteFileItem = FileSearchItem
