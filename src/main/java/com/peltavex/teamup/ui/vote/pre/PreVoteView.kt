package com.peltavex.teamup.ui.vote.pre

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.peltavex.teamup.rnc.R
import unnamed.VoteSummaryViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The preview of a vote attached to a post that is being written: its title and end time, with a
 * cancel button.
 */
class PreVoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @JvmField
    val binding: ViewPreVoteBinding = ViewPreVoteBinding.inflate(LayoutInflater.from(context), this)

    fun setPreVote(vote: VoteSummaryViewModel) {
        binding.preVoteTitle.text = vote.title
        val format = SimpleDateFormat(context.getString(R.string.vote_list_item_date_format), Locale.getDefault())
        binding.preVoteEndTime.text = context.getString(R.string.vote_end_time_prefix, format.format(Date(vote.endTime * 1000L)))
    }

    fun setVote(vote: VoteSummaryViewModel) = setPreVote(vote)
}
