package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.FragmentActivity

class TodoTabAdapter(fragmentActivity: FragmentActivity, val teamId: Long) :
    FragmentStateAdapter(fragmentActivity) {

    val tabTypes = TodoFilter.values()

    override fun getItemCount(): Int = tabTypes.size

    /**
     * Each call builds a new fragment whose only state is its arguments bundle.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = TodoListFragment()
        val selectedTabType = tabTypes[position]

        val bundle = Bundle()
        bundle.putSerializable("todoTabType", selectedTabType)
        bundle.putInt("todoTabPosition", position)
        bundle.putLong("todoTabTeam", teamId)

        fragment.arguments = bundle

        return fragment
    }
}
