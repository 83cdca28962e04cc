/*
 * Lists users for selection in a RecyclerView, optionally topped by a header row showing the
 * selected count and a checkbox that is checked when every user is selected. The header appears
 * only when showSelectCountHeader is false and the user list is not empty, and then each user row
 * sits one position lower. Both row kinds share one click listener; user rows put their
 * SimpleUserInfo in the check container's tag so the listener can read it. The adapter only reads
 * the selected set and never changes it.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.rnc.R

class UserSelectAdapter(
    val users: List<SimpleUserInfo>,
    val selectedUserIndexSet: Set<Long>,
    private val showSelectCountHeader: Boolean,
    private val userSelectListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for user rows; the header row uses 0.
     */
    private val userItemViewType = 1
    /**
     * Text highlighted in user names; setting it does not rebind rows by itself.
     */
    var keyword: String = ""

    override fun getItemCount(): Int {
        // Example: three users with the header shown gives four rows; an empty list gives zero
        // rows and no header.
        return if (!showSelectCountHeader && users.isNotEmpty())
            users.size.plus(1)
        else
            users.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can be the header, and only under the same condition that adds the extra
        // row in getItemCount.
        return if (!showSelectCountHeader && users.isNotEmpty() && position == 0)
            0
        else
            userItemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val base: UserSelectAdapter.BaseViewHolder = holder as UserSelectAdapter.BaseViewHolder
        // Removes the header offset: with the header at 0, position 3 maps to users[2].
        val userInfoPosition = if (showSelectCountHeader || users.isEmpty() ){
            position
        }else{
            position - 1
        }
        if (base is SelectCountViewHolder) {
            base.countText.text =
                String.format(
                    holder.itemView.context.getString(R.string.group_member_count),
                    selectedUserIndexSet.size
                )
            // Checked only when the selected count equals the user count, for example 5 of 5.
            base.checkIcon.isChecked = (selectedUserIndexSet.size == users.size)
            // Unlike user rows, the header sets no tag on its check container.
            base.checkContainer.setOnClickListener(userSelectListener)
            return
        } else if (base is UserViewHolder) {
            val simpleUserInfo: SimpleUserInfo = users[userInfoPosition]
            base.nameText.text =
                ViewUtils.highlightKeyword(base.nameText.context, simpleUserInfo.name, keyword)
            base.departmentText.text = simpleUserInfo.department
            // An empty or null URL loads an empty string with the default thumbnail; any other URL
            // is resized to 400 first.
            if (TextUtils.isEmpty(simpleUserInfo.profileImageUrl)){
                base.profileImage.loadImage("",R.drawable.colleague_thumb_default)
            }else{
                base.profileImage.loadImage(resizeImageUrl(simpleUserInfo.profileImageUrl, 400),R.drawable.colleague_thumb_default)
            }
            base.checkIcon.isChecked = selectedUserIndexSet.contains(simpleUserInfo.userIndex)
            // The tag lets the shared listener read which user's row was tapped.
            base.checkContainer.tag = simpleUserInfo
            base.checkContainer.setOnClickListener(userSelectListener)
            return
        } else {
            return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)
        // Type 0 builds the header; every other type builds a user row.
        return if (viewType == 0) {
            val view: View =
                from.inflate(R.layout.user_select_count_item, parent, false)
            SelectCountViewHolder(view)
        } else {
            val view: View =
                from.inflate(R.layout.user_list_select_useritem, parent, false)
            UserViewHolder(view)
        }
    }

    inner class SelectCountViewHolder constructor(view: View) : BaseViewHolder(view) {
        val countText: TextView = view.findViewById(R.id.user_select_count_item_select_count)
        val checkContainer: LinearLayout = view.findViewById(R.id.user_select_count_item_check_container)
        val checkIcon: CheckBox = view.findViewById(R.id.user_select_count_item_item_check_icon)
    }

    /**
     * Common base so onBindViewHolder can cast any holder before checking which kind it is.
     */
    open inner class BaseViewHolder constructor(view: View) : RecyclerView.ViewHolder(view)

    inner class UserViewHolder constructor(view: View) : BaseViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.user_list_select_user_item_name)
        val profileImage: JRCircleImageView = view.findViewById(R.id.user_list_select_user_item_profile)
        val departmentText:TextView = view.findViewById(R.id.user_list_select_user_item_department)
        val checkContainer: LinearLayout = view.findViewById(R.id.user_list_select_user_item_check_container)
        val checkIcon: CheckBox = view.findViewById(R.id.user_list_select_user_item_check_icon)
    }
}
