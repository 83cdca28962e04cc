/*
 * Vote settings, each paired with a string resource used as its title.
 */
package unnamed

import androidx.annotation.StringRes
import com.peltavex.teamup.rnc.R

enum class VoteOption (
    @StringRes
    val titleRes: Int
) {
    MULTI_CHOICE(R.string.multiple_choice),
    ANONYMOUS(R.string.anonymous_vote),
    ITEM_ADD(R.string.allow_add_vote_item);

    companion object {
    }
}
