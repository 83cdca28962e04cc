/*
 * Holds an editor's tagged user ids, user names, feed ids and span-to-string map as mutable
 * collections that callers clear and refill in place.
 */
package unnamed

import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan

data class EditorTagContainer(
        val tagUsers: MutableList<Long> = mutableListOf(),
        val tagUserNames: MutableList<String> = mutableListOf(),
        val tagFeeds: MutableList<Long> = mutableListOf(),
        val tagSpanMap: MutableMap<TagBackgroundColorSpan, String> = mutableMapOf()
) {
    /**
     * Removes the first matching name, uid and span key; absent values are ignored and tagFeeds is
     * left untouched.
     */
    fun removeTag(name: String, uid: Long, span: TagBackgroundColorSpan) {
        tagUserNames.remove(name)
        tagUsers.remove(uid)
        tagSpanMap.remove(span)
    }
}
