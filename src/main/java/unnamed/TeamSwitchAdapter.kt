/*
 * Lists the TeamSwitchInfo entries of the public teams list as rows with a name, a thumbnail and a
 * new-news marker. Callers change teams directly and must notify the adapter themselves.
 * onCreateViewHolder inflates the row binding and wires its click handler once per holder, and
 * onBindViewHolder fills the row for each position.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.peltavex.teamup.rnc.R

class TeamSwitchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var clickListener: OnRoomIdListener? = null

    val teams = mutableListOf<TeamSwitchInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTeamSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = TeamViewHolder(binding)
        // The click handler is created once per holder, not on each bind, and receives the holder,
        // this adapter and the binding instead of a fixed position.
        binding.root.setOnClickListener(FeedItemClickListener(holder, this, binding))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            (teams[position] to holder as TeamViewHolder).run {
                second.binding.run {
                    teamName.text = first.teamName
                    // An empty profile image loads an empty string with the default colleague
                    // thumbnail as fallback; otherwise the image URL is first resized to 400.
                    if (TextUtils.isEmpty(first.profileImage)) {
                        teamThumbnail.loadImage("", R.drawable.colleague_thumb_default)
                    } else {
                        teamThumbnail.loadImage(resizeImageUrl(first.profileImage, 400), R.drawable.colleague_thumb_default)
                    }
                    // Both branches set the marker because holders are recycled; a count of 0 or
                    // below hides it.
                    teamNewNews.visibility = if (first.newNewsCount > 0) View.VISIBLE else View.GONE
                }
            }

    override fun getItemCount() = teams.size

    inner class TeamViewHolder(val binding: ItemTeamSwitchBinding) : RecyclerView.ViewHolder(binding.root)
}
