package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.data.model.FeedGroupUserInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingSelectAdminActivity
import io.reactivex.Single
import io.reactivex.functions.Function

// The pieces the group member screens (FeedGroupSettingExpelMemberActivity and
// FeedGroupSettingSelectAdminActivity) use: row holders, sorting and the member loads.

/** Orders members by name: the rows of the remove-member screen, and (byName) of the admin picker. */
object NameComparator : Comparator<FeedGroupSettingExpelMemberItem> {
    override fun compare(a: FeedGroupSettingExpelMemberItem, b: FeedGroupSettingExpelMemberItem) = a.name.compareTo(b.name)

    @JvmField
    val byName: Comparator<FeedGroupSettingSelectAdminItem> = compareBy { it.name }
}

/** The group's members as the remove-member screen lists them, by name. */
object MemberSortMapper : Function<List<SimpleUserInfo>, List<FeedGroupSettingExpelMemberItem>> {
    override fun apply(users: List<SimpleUserInfo>): List<FeedGroupSettingExpelMemberItem> =
        users.map { FeedGroupSettingExpelMemberItem(it.userIndex, it.profileImage, it.name, it.positionName, it.departmentName) }
            .sortedWith(NameComparator)
}

/** A member row of organization_user_item with its remove button. */
class OrganizationUserViewHolder(view: View) {
    @JvmField val profileContainer: View = view.findViewById(R.id.organization_user_item_profile_container)
    @JvmField val profileImage: JRCircleImageView = view.findViewById(R.id.organization_user_item_profile)
    @JvmField val nameText: TextView = view.findViewById(R.id.organization_user_item_name)
    @JvmField val positionText: TextView = view.findViewById(R.id.organization_user_item_position)
    @JvmField val departmentText: TextView = view.findViewById(R.id.organization_user_item_department)
    @JvmField val banButton: ImageView = view.findViewById(R.id.organization_user_item_ban)
    @JvmField val banDivider: View = view.findViewById(R.id.organization_user_item_ban_divider)
    @JvmField val bottomDivider: View = view.findViewById(R.id.organization_user_item_divider)
}

/**
 * The members of a group (with their member type) as the admin picker needs them: each with its
 * user in the team, and the group's owner (not known here: none).
 */
class FeedUsersMapper<T, R>(
    private val repositories: FeedRepositories,
    private val info: FeedRepositories.MemberInfo
) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(members: T): R {
        val list = members as List<FeedGroupUserInfo>
        val types = list.associate { it.userId to it.memberType }
        return repositories.userRepository.getSimpleUserInfoList(info.teamId, list.map { it.userId })
            .map { users -> Pair(users.map { Pair(it, types[it.userIndex] ?: 1) }, null as Long?) } as R
    }
}

/** The strip of chosen admins appears once the member list has slid down to make room for it. */
class ListHeaderAnimListener(private val activity: FeedGroupSettingSelectAdminActivity, private val chip: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = showChip(activity, chip, activity.userListView)
}

/** The same for the search list. */
class SearchHeaderAnimListener(private val activity: FeedGroupSettingSelectAdminActivity, private val chip: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = showChip(activity, chip, activity.searchListView)
}

private fun showChip(activity: FeedGroupSettingSelectAdminActivity, chip: View, list: View) {
    activity.selectedHeaderContainer.addView(chip)
    activity.selectedHeaderScroll.visibility = View.VISIBLE
    list.translationY = 0f
    activity.selectAdminMenuItem?.isVisible = true
}

/** Scrolls the strip of chosen admins to its last chip. */
class ScrollHeaderToEndRunnable(private val activity: FeedGroupSettingSelectAdminActivity) : Runnable {
    override fun run() {
        activity.selectedHeaderScroll.fullScroll(View.FOCUS_RIGHT)
    }
}

/** The admin picker's comparator of one kind of member (owner, admins, members), by name. */
typealias ItemComparator<T> = FeedComparator<T>

/** A member's job as lists show it: the position and the job type, those that are set. */
fun formatJobDescription(position: String?, type: String?): String =
    listOfNotNull(position, type).filter { it.isNotBlank() }.joinToString(" ")
