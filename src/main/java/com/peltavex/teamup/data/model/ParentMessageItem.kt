package com.peltavex.teamup.data.model

/**
 * A quoted message as a chat row shows it: the message, its sender's name, and whether the
 * current user sent it. text is the line shown above the quote (the sender's name);
 * parentMessage, username and isMe are the message, name and flag under the names some callers
 * read them by.
 */
data class ParentMessageItem(
    @JvmField val message: ParentMessage,
    @JvmField val userName: String,
    @JvmField val me: Boolean
) {
    @JvmField val parentMessage: ParentMessage = message
    @JvmField val text: String = userName
    val username: String get() = userName
    val isMe: Boolean get() = me
    val isMine: Boolean get() = me
}
