package unnamed

/** What the post editor tells its screen: edited HTML content and the style at the cursor. */
interface PostEditorListener {
    fun onContentChanged(content: String)

    fun onStyleChanged(style: EditorStyle)
}
