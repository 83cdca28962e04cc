/*
 * Header row for a user list that shows a fixed organization icon next to a department's name,
 * filling the shared header layout on each bind.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R

class OrganizationHeaderViewHolder(
    parent: ViewGroup,
    onHeaderItemClickListener: BaseHeaderViewHolder.OnHeaderItemClickListener
) : BaseHeaderViewHolder(
    parent, R.layout.user_list_header_item, onHeaderItemClickListener
) {
    override fun bind(itemKey: ItemKey) {
        // The key is cast without a check, so binding any key that is not a DepartmentKey throws
        // ClassCastException.
        itemKey as ItemKey.DepartmentKey
        itemView.run {
            findViewById<JRCircleImageView>(R.id.user_list_select_header_item_profile).setImageResource(R.drawable.ic_organization)
            findViewById<TextView>(R.id.user_list_select_header_item_name).text = itemKey.department.name
        }
    }
}
