package unnamed

/**
 * A chat cell that a reply can quote besides the normal and vote messages; text is what the quote
 * shows.
 */
interface ReferableMessage : ChatMessageItem {
    val text: String
}

/** The text that a reply quotes from the cell it answers. */
fun ChatMessageItem.getText(): String = getContentText()
