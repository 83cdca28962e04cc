package unnamed

/**
 * A chat cell that a reply can quote besides the normal and vote messages; text is what the quote
 * shows.
 */
interface ReferableMessage : ChatItem2 {
    val text: String
}

/** The text that a reply quotes from the cell it answers. */
fun ChatItem2.getText(): String = getContentText()
