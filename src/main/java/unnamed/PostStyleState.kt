package unnamed

/**
 * The post screen's text style and attachment counts, as the bottom bar shows them.
 */
data class PostStyleState(
    var fontSize: TextSize = TextSize.NORMAL,
    var fontColor: NoteColor = NoteColor.BLACK,
    var bold: Boolean = false,
    var underline: Boolean = false,
    var strikeThrough: Boolean = false,
    var imageCount: Int = 0,
    var videoCount: Int = 0,
    var fileCount: Int = 0,
    var hasVote: Boolean = false
)
