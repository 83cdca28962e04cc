package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.peltavex.teamup.ui.vote.box.VoteBoxActivity

/**
 * The pages of the vote box: one vote list per status, of the given team. Each list follows the
 * box's selected page through the activity's position repository.
 */
class VoteBoxPagerAdapter(
    private val activity: VoteBoxActivity,
    private val teamIndex: Long,
    private val statuses: List<VoteStatus>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = statuses.size

    override fun createFragment(position: Int): Fragment {
        val fragment = VoteListFragment()
        fragment.arguments = Bundle().apply {
            putLong("ARG_TEAM_INDEX", teamIndex)
            putString("ARG_VOTE_STATUS", statuses[position].name)
        }
        fragment.positionRepository = activity.positionRepository.currentPosition
        return fragment
    }
}
