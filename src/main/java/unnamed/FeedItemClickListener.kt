/*
 * Click handler for a team-switch row that looks up the team at the holder's current adapter
 * position and passes its teamIndex to the adapter's click listener, doing nothing when no
 * listener is set.
 */
package unnamed

import android.view.View

class FeedItemClickListener(private val holder: TeamSwitchAdapter.TeamViewHolder, private val adapter: TeamSwitchAdapter, binding: ItemTeamSwitchBinding)
: View.OnClickListener
{
    override fun onClick(view: View)
    {
        val listener = this.adapter.clickListener
        listener?.onTeamClick(this.adapter.teams[this.holder.adapterPosition].teamIndex)
    }
}
