/*
 * Holds mutable editor styling. hasStyling reports whether any flag is set or the size or color is
 * not its default.
 */
package unnamed

data class EditorStyle(var bold: Boolean = false,
                       var underline: Boolean = false,
                       var strike: Boolean = false,
                       var fontSize: TextSize = TextSize.NORMAL,
                       var fontColor: NoteColor = NoteColor.BLACK
) {
    fun hasStyling(): Boolean {
        // A size or color value of 0 counts as unstyled, the same as NORMAL or BLACK.
        return (fontSize.size > 0 && fontSize != TextSize.NORMAL) ||
                (fontColor.color != 0 && fontColor != NoteColor.BLACK) ||
                bold || underline || strike
    }
}
