/*
 * Callbacks of the post screen's bottom bar: attach, vote and text style taps, size and colour
 * choices, and reports of the full style.
 */
package unnamed

/**
 * Receives the taps of the post screen's bottom bar (NotePostBottomBar).
 */
interface PostBottomListener {
    fun onImageAttachClicked()
    fun onVideoAttachClicked()
    fun onFileAttachClicked()
    fun onVoteNoChangeRemainClicked()
    fun onVoteNoChangeRemoveClicked()
    fun onBottomStyleClicked()
    fun onVoteClicked()
    fun onFontSizePopupToggled()
    fun onFontColorPopupToggled()
    fun onFontBoldClicked()
    fun onFontUnderlineClicked()
    fun onFontStrikeThroughClicked()
    fun onCloseClicked()
    fun onRemoveStyleClicked()
    fun onTextSizeSelected(size: TextSize)
    fun onTextColorSelected(color: NoteColor)
    fun onTimePickerButtonClicked()
    fun onStyleChanged(state: PostStyleState)
    /**
     * Gives the open state of the style board and both font popups in one call.
     */
    fun onBottomBoardsChanged(styleBoardShown: Boolean, colorPopupShown: Boolean, sizePopupShown: Boolean)
}
