package unnamed

/** The kind of files a search screen's filter holds (SearchFileStashHandler reads it): the list categories. */
typealias FileCategoryType = ListCategory
