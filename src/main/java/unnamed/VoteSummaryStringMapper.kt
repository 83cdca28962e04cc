/*
 * Resolves a vote option's title resource to a string using the summary view's context.
 */
package unnamed

import com.peltavex.teamup.ui.vote.summary.VoteSummaryView

class VoteSummaryStringMapper(
        private val view: VoteSummaryView
) : Function1<VoteOption, String> {

    override fun invoke(option: VoteOption): String =
            view.context.getString(option.titleRes)
}
