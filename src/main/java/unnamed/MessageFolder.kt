/*
 * Two message folders, inbox and sent; INBOX has ordinal 0 and SENT ordinal 1.
 */
package unnamed

enum class MessageFolder {
    INBOX, SENT
}
