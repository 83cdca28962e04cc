/*
 * Shows the feed invite permission choices as radio rows followed by one divider row, and reports
 * a tapped row to the listener as a new GroupPermissionHolder. The enabled flag of each Data entry
 * decides its radio icon, so callers change the settings and then have the list redraw. Each row
 * view is inflated fresh and convertView is not reused.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.peltavex.teamup.rnc.R

class InviteSettingAdapter(
        private val listener: InviteSettingAdapter.SettingClickListener
) : BaseAdapter() {
    /**
     * Receives the permission of the tapped row; row clicks are the only caller here.
     */
    interface SettingClickListener {
        fun onSettingClick(holder: GroupPermissionHolder)
    }

    internal data class Data(val setting: GroupPermissionHolder.Permission,
                           val enabled: Boolean)

    /**
     * Both choices start unselected, and this order is the row order on screen.
     */
    internal val settings = mutableListOf(
            Data(GroupPermissionHolder.Permission.ALL_MEMBER, false),
            Data(GroupPermissionHolder.Permission.ONLY_ADMIN, false))

    /**
     * One extra slot holds the trailing divider: two settings give a count of 3, while an empty
     * list gives 0 so no lone divider appears.
     */
    override fun getCount(): Int = if (settings.isEmpty()) 0 else settings.size + 1

    override fun getItem(position: Int): Any = settings[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The position just past the last setting is the divider, type 1; with two settings that is
     * position 2, and positions 0 and 1 are setting rows.
     */
    override fun getItemViewType(position: Int): Int =
            if (position == settings.size) 1 else 0

    /** A setting row and the divider. */
    override fun getViewTypeCount(): Int = 2

    /**
     * Inflates a new view on each call; the divider row gets no data and no click handling.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            when(getItemViewType(position)) {
                1 -> {
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.timeline_setting_vertical_divider, parent, false)
                }
                else -> {
                    val item = settings[position]

                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.timeline_setting_item_radio, parent, false).apply {
                                findViewById<TextView>(R.id.setting_item_textView).text =
                                        when(item.setting) {
                                            GroupPermissionHolder.Permission.ONLY_ADMIN -> {
                                                parent.context
                                                        .getString(R.string.setting_feed_invite_only_admin)
                                            }
                                            GroupPermissionHolder.Permission.ALL_MEMBER -> {
                                                parent.context
                                                        .getString(R.string.setting_feed_invite_all_member)
                                            }
                                        }

                                // Enabled shows the filled radio icon and disabled shows the empty
                                // one.
                                findViewById<ImageView>(R.id.setting_item_radio_imageView).setImageResource(
                                when (item.enabled) {
                                    true -> R.drawable.setting_radio_on
                                    false -> R.drawable.setting_radio_off
                                })

                                // Each click wraps the row's permission in a new holder rather
                                // than passing the Data entry.
                                setOnClickListener {
                                    listener.onSettingClick(GroupPermissionHolder(item.setting))
                                }
                            }
                }
            }
}
