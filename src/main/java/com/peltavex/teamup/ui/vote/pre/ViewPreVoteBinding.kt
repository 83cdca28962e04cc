/*
 * Holds the views of the vote preview layout: inflate builds the layout, adds it to the parent and
 * looks up each child by id.
 */
package com.peltavex.teamup.ui.vote.pre

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.rnc.R

/**
 * Views of the vote preview (layout view_pre_vote).
 */
class ViewPreVoteBinding(
    private val root: LinearLayout,
    @JvmField val preVoteContent: LinearLayout,
    @JvmField val preVoteTitle: TextView,
    @JvmField val preVoteEndTime: TextView,
    @JvmField val preVoteCancelButton: ImageView,
    @JvmField val remainButton: Button,
    @JvmField val removeButton: Button
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewPreVoteBinding {
            // The layout is inflated without being attached, cast to LinearLayout, and then added
            // by hand, so it becomes the parent's last child.
            val view = inflater.inflate(R.layout.view_pre_vote, parent, false) as LinearLayout
            parent.addView(view)
            // Each child is looked up by its id in the layout.
            return ViewPreVoteBinding(
                view,
                view.findViewById(R.id.preVoteContent),
                view.findViewById(R.id.preVoteTitle),
                view.findViewById(R.id.preVoteEndTime),
                view.findViewById(R.id.preVoteCancelButton),
                view.findViewById(R.id.remainButton),
                view.findViewById(R.id.removeButton)
            )
        }
    }
}
