/*
 * Two-argument callback that starts the vote detail screen for a vote id, using the intent from
 * VoteDetailActivity.createIntent.
 */
package unnamed

import kotlin.jvm.internal.Lambda

import android.content.Context
import com.peltavex.teamup.ui.vote.detail.VoteDetailActivity

internal object VoteDetailLauncher : Lambda<Unit>(2), Function2<Context, Long, Unit> {
    override fun invoke(context: Context, voteId: Long): Unit {
        context.startActivity(VoteDetailActivity.createIntent(context, voteId))
        return Unit
    }
}
