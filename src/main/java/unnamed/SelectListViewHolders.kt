package unnamed

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.rnc.R

/** The row back to the parent department (organization_parent_item). */
class ParentViewHolder(view: View) {
    @JvmField val titleText: TextView = view.findViewById(R.id.organization_parent_item_name)
    @JvmField val arrowView: View = view.findViewById(R.id.organization_parent_item_arrow)
}

/** A department row with its check box (user_list_select_groupitem). */
class DepartmentViewHolder(context: Context, parent: ViewGroup) {
    @JvmField val rootView: View = LayoutInflater.from(context).inflate(R.layout.user_list_select_groupitem, parent, false)
    @JvmField val nameText: TextView = rootView.findViewById(R.id.user_list_select_group_item_name)
    @JvmField val pathText: TextView = rootView.findViewById(R.id.user_list_select_group_item_department)
    @JvmField val checkContainer: View = rootView.findViewById(R.id.user_list_select_group_item_check_container)
    @JvmField val checkBox: CheckBox = rootView.findViewById(R.id.user_list_select_group_item_check_icon)
}

/** A user group row (user_list_user_group_item). */
class UserGroupViewHolder(context: Context, parent: ViewGroup) {
    @JvmField val rootView: View = LayoutInflater.from(context).inflate(R.layout.user_list_user_group_item, parent, false)
    @JvmField val nameText: TextView = rootView.findViewById(R.id.user_group_name_text_view)
}

/** A user row with its picture and check box (user_list_select_useritem). */
class UserItemViewHolder(context: Context, parent: ViewGroup) {
    @JvmField val rootView: View = LayoutInflater.from(context).inflate(R.layout.user_list_select_useritem, parent, false)
    @JvmField val nameText: TextView = rootView.findViewById(R.id.user_list_select_user_item_name)
    @JvmField val profileImage: JRCircleImageView = rootView.findViewById(R.id.user_list_select_user_item_profile)
    @JvmField val profileContainer: View = rootView.findViewById(R.id.user_list_select_user_item_profile_container)
    @JvmField val departmentText: TextView = rootView.findViewById(R.id.user_list_select_user_item_department)
    @JvmField val jobText: TextView = rootView.findViewById(R.id.user_list_select_user_item_position)
    @JvmField val statusText: TextView = rootView.findViewById(R.id.user_list_select_user_item_userstatus)
    @JvmField val checkContainer: View = rootView.findViewById(R.id.user_list_select_user_item_check_container)
    @JvmField val checkBox: CheckBox = rootView.findViewById(R.id.user_list_select_user_item_check_icon)
    // The same views under the names FeedGroupSettingSelectAdminActivity reads them by.
    @JvmField val root: View = rootView
    @JvmField val nameView: TextView = nameText
    @JvmField val positionView: TextView = jobText
    @JvmField val departmentView: TextView = departmentText
    @JvmField val container: View = profileContainer
    @JvmField val selectButton: View = checkContainer
    @JvmField val badge: View = statusText

    fun measureWidth(parent: ViewGroup, name: String?, job: String?): Int = measureJobWidth(parent, name, job.orEmpty())

    /**
     * The width for the job text: wrap it when it fits beside the name, else the room that is left
     * (the row less a 72 dp reserve, the 40 dp picture, the name and 20 dp of padding).
     */
    fun measureJobWidth(parent: ViewGroup, name: String?, job: String): Int {
        val context = parent.context
        val room = parent.width - ViewUtils.dpToPx(context, 72) - ViewUtils.dpToPx(context, 40) -
            textWidth(name.orEmpty(), nameText) - ViewUtils.dpToPx(context, 20)
        return if (textWidth(job, jobText) < room) ViewGroup.LayoutParams.WRAP_CONTENT else room
    }

    private fun textWidth(text: String, view: TextView): Int {
        if (TextUtils.isEmpty(text)) return 0
        val bounds = Rect()
        view.paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }
}
