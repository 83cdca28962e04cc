package unnamed

/** What a notice of a file action (FileAction.Notice) tells the screen; each kind of notice extends it. */
abstract class ViewNoticeData
