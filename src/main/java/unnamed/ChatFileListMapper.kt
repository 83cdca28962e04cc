package unnamed

/** The chat search's first step as FileSearchTask names it: ChatHistoryMapper. */
typealias ChatFileListMapper = ChatHistoryMapper
