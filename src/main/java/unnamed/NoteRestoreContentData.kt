/*
 * Holds a note's content for restoring: text, title, editability and markup flags, tagged users
 * and feeds, and tag spans.
 */
package unnamed

import android.text.Spanned

import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan

data class NoteRestoreContentData(val isEditable: Boolean, val isMarkUp: Boolean, val spanned: Spanned, val plainContent: String, val title: String, val taggedUsers: List<Long>, val taggedUserNames: List<String>, val taggedFeeds: List<Long>, val spanMap: Map<TagBackgroundColorSpan, String>)
