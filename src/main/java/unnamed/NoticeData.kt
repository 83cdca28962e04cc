package unnamed

/** A notice of found files that an action took out of the search's list (SearchFileSubmitAction). */
sealed class NoticeData : ViewNoticeData() {
    data class Files(val files: List<FileItem>) : NoticeData()
}

/** An event of the search screen's files: a notice to show. */
sealed class FileEvent {
    data class Notice(val viewNoticeData: ViewNoticeData) : FileEvent()
}

/** A found file, as the search's list holds it. */
typealias FileItem = SearchFileModel
