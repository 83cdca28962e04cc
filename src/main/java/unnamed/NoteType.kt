/*
 * Kinds of note listing: normal, bookmark, user group or root.
 */
package unnamed

enum class NoteType {
    NORMAL, BOOKMARK, USER_GROUP, ROOT
}
