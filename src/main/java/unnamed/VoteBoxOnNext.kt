package unnamed

import com.peltavex.teamup.ui.vote.box.VoteBoxAndroidViewModel
import io.reactivex.functions.Consumer

/**
 * A vote event that reaches the open vote box (a new vote, a pick, an end, ...) reloads it.
 */
class VoteBoxOnNext(private val viewModel: VoteBoxAndroidViewModel) : Consumer<VoteAction> {
    override fun accept(action: VoteAction) {
        viewModel.reload()
    }
}
