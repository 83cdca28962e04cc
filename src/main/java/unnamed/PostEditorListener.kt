package unnamed

/**
 * What the post editor tells its screen: edited HTML content, the style at the cursor, and that
 * editing moved to the HTML view.
 */
interface PostEditorListener {
    fun onContentChanged(content: String)

    fun onStartWebViewEdit()

    fun onStyleChanged(style: EditorStyle)
}
