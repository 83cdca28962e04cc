package com.peltavex.teamup.ui.main

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.PageListener
import unnamed.PageState

/**
 * The CMC cells of the drawer: waiting approvals, unread mails and unread notes, one row each.
 */
class NavCells(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), PageListener {

    /** The presenter behind the cells. */
    interface Listener

    var presenter: Listener? = null

    private val approvalView = TextView(context)
    private val mailView = TextView(context)
    private val noteView = TextView(context)

    init {
        orientation = VERTICAL
        addView(approvalView)
        addView(mailView)
        addView(noteView)
        onStateChanged(PageState(0, 0, 0))
    }

    override fun onStateChanged(state: PageState) {
        approvalView.text = state.approvalCount.toString()
        mailView.text = state.mailCount.toString()
        noteView.text = state.noteCount.toString()
    }
}
