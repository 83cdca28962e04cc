/*
 * Error categories: network, permission, chat-specific, talk mode and unknown failures.
 */
package unnamed

 enum class ErrorCode {
    NETWORK_CONNECTION,
    PERMISSION,
    CHAT_INVITE_ERROR,
    CHAT_EXCEED_ERROR,
    MODE_TALK,
    FATAL_UNKNOWN,
    UNKNOWN
}
