/*
 * Holds the root, name, new-items marker and thumbnail of a team switch row. The views can come in
 * through the public constructor, or inflate can build them from item_team_switch by looking each
 * one up by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R

/**
 * Views of one row of the team switch list (layout item_team_switch).
 */
class ItemTeamSwitchBinding(
    val root: LinearLayout,
    val teamName: TextView,
    val teamNewNews: ImageView,
    val teamThumbnail: JRCircleImageView
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTeamSwitchBinding {
            // The parent is passed even when not attaching, so that the row's layout params are
            // built for that parent.
            val view = inflater.inflate(R.layout.item_team_switch, parent, attachToParent)
            return ItemTeamSwitchBinding(
                view as LinearLayout,
                view.findViewById(R.id.teamName),
                view.findViewById(R.id.teamNewNews),
                view.findViewById(R.id.teamThumbnail)
            )
        }
    }
}
