/*
 * Builds a vertical stack of three text rows (title, end time, options) once and refills all of
 * them on each setSummary call. bind only forwards to setSummary.
 */
package com.peltavex.teamup.ui.vote.summary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.peltavex.teamup.rnc.R
import unnamed.VoteSummaryStringMapper
import unnamed.VoteSummaryViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A vote's summary card in feeds and chats: its title, its end time and its options (multiple
 * choice, anonymous, items can be added); an ended vote is drawn dimmed.
 */
open class VoteSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val endTime = TextView(context)
    private val options = TextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(endTime)
        addView(options)
    }

    fun bind(summary: VoteSummaryViewModel) = setSummary(summary)

    fun setSummary(summary: VoteSummaryViewModel) {
        title.text = context.getString(R.string.vote_summary, summary.title)
        val format = SimpleDateFormat(context.getString(R.string.vote_list_item_date_format), Locale.getDefault())
        // endTime is in seconds. Multiplying by 1000 gives Date its milliseconds, so 90 becomes
        // 90000.
        endTime.text = context.getString(R.string.vote_end_time_prefix, format.format(Date(summary.endTime * 1000)))
        options.text = summary.options.map(VoteSummaryStringMapper(this)).joinToString(", ")
        // GONE rather than INVISIBLE, so a vote without options leaves no blank row.
        options.visibility = if (summary.options.isEmpty()) View.GONE else View.VISIBLE
        // Alpha is reset to 1f for a running vote, since a reused view may still hold 0.5f from an
        // ended one.
        alpha = if (summary.isEnd) 0.5f else 1f
    }
}
