package unnamed

import android.widget.Toast
import com.peltavex.teamup.rnc.R

/** Shows the vote search's messages: a keyword that is too short. */
class VoteSearchErrorHandler(private val fragment: VoteSearchFragment) : (VoteSearchEvent) -> Unit {
    override fun invoke(event: VoteSearchEvent) {
        when (event) {
            VoteSearchEvent.KeywordTooShort ->
                Toast.makeText(fragment.requireContext(), R.string.too_short_query_error, Toast.LENGTH_SHORT).show()
        }
    }
}
