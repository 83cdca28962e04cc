package com.peltavex.teamup.ui.todo.data

import androidx.annotation.StringRes
import com.peltavex.teamup.rnc.R

/**
 * The kinds of line a todo change log shows, in the order they are listed (the declaration order
 * sorts them); resId is the line's text, a format taking the changed value where it has one.
 */
enum class ChangeLogViewType(@StringRes val resId: Int) {
    TODO(R.string.todo_changelog_todo),
    TITLE(R.string.todo_changelog_title),
    STATUS(R.string.todo_changelog_status),
    EXPIRED(R.string.todo_changelog_expired),
    USER(R.string.todo_changelog_user),
    DESC(R.string.todo_changelog_desc),
    MANUAL(R.string.todo_changelog_manual)
}
