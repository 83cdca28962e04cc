package com.peltavex.teamup.data.model

/**
 * A quoted message as a chat row shows it: the message, its sender's name, and whether the
 * current user sent it. text is the line shown above the quote (the sender's name);
 * parentMessage is the message under the name some callers read it by.
 */
data class ParentMessageItem(
    @JvmField val message: ParentMessage,
    @JvmField val userName: String,
    @JvmField val me: Boolean
) {
    @JvmField val parentMessage: ParentMessage = message
    @JvmField val text: String = userName
}
