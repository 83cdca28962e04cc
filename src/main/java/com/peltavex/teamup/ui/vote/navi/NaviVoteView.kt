package com.peltavex.teamup.ui.vote.navi

import android.content.Context
import android.util.AttributeSet
import com.peltavex.teamup.ui.vote.summary.VoteSummaryView

/** The vote card in a feed's detail header; a tap opens the vote (the screen sets the listener). */
class NaviVoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VoteSummaryView(context, attrs)
