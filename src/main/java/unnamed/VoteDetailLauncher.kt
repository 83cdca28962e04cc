package unnamed

import android.content.Context
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

internal object VoteDetailLauncher : n25(2), v15<Context, Long, az4> {
    override fun g(context: Context, voteId: Long): az4 {
        // Opens the detail screen for the given vote id from the caller's context.
        context.startActivity(VoteDetailActivity.createIntent(context, voteId))
        return az4.a
    }
}
