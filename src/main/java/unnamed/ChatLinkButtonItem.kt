package unnamed

/** A bot message button that opens a link; the label goes to ChatButtonBase. */
class ChatLinkButtonItem(buttonLabel: String, linkUrl: String) : ChatButtonBase(buttonLabel) {
    @JvmField
    val url: String = linkUrl
}
