/*
 * Builds the list of setting rows as string resource ids, chosen by the group's member type and
 * the "NotiMenu" flag, and shows their text in a plain ListView. A tapped row's id is matched back
 * to its action: some start an activity with the group under "FeedGroupInfo", the rest build a
 * page with its arguments and hand it to the host's replaceContent. onResume titles the host's
 * action bar and registers this fragment as the back handler. The host must be
 * FeedGroupSettingMainActivity.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.create.CreateFeedGroupActivity
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingAlertActivity
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingExpelMemberActivity
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingMainActivity
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingPushAlertFragment
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingSelectAdminActivity
import com.peltavex.teamup.ui.main.MainViewActivity

/**
 * The first page of FeedGroupSettingMainActivity (arguments "FeedGroupInfo" and "NotiMenu"): the
 * list of the group's settings. Every member has the push alerts and leaving; an admin (member
 * type 2) also the name and cover, the board alerts, who may write and delete, the admins, removing
 * members, who may invite, whether the group is public and, where the build shows it, its
 * features. Opened from the notification settings ("NotiMenu") it lists the alerts only. A row
 * opens its screen, or its page through the host's replaceContent.
 */
class FeedGroupSettingFragment : Fragment(), MainViewActivity.BackPressHandler {

    /**
     * Set in onViewCreated; onResume and open read it, so they rely on the view having been
     * created first.
     */
    private lateinit var feedGroupInfo: FeedGroupInfo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.timeline_setting_main_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is required: the !! throws if "FeedGroupInfo" is missing.
        feedGroupInfo = requireArguments().getParcelable("FeedGroupInfo")!!
        val admin = feedGroupInfo.memberType == 2
        val alertsOnly = requireArguments().getBoolean("NotiMenu")
        // listOfNotNull drops every row whose takeIf fails, so list positions match the shown
        // text. For example, a non-admin opened normally gets [push alert, exit board], and
        // position 1 is the exit row; an admin from notifications gets [push alert, board alert].
        val rows = listOfNotNull(
            R.string.change_groupfeed_cover_and_name.takeIf { admin && !alertsOnly },
            R.string.setting_push_alert,
            R.string.setting_board_alert.takeIf { admin },
            R.string.setting_write_authorization.takeIf { admin && !alertsOnly },
            R.string.setting_delete_authorization.takeIf { admin && !alertsOnly },
            R.string.select_admin.takeIf { admin && !alertsOnly },
            R.string.expel_board_user.takeIf { admin && !alertsOnly },
            R.string.setting_feed_invite.takeIf { admin && !alertsOnly },
            R.string.setting_board_public_title.takeIf { admin && !alertsOnly },
            R.string.setting_funit.takeIf { admin && !alertsOnly && BuildConfig.SHOW_FUNIT },
            R.string.exit_board.takeIf { !alertsOnly }
        )
        val listView = view.findViewById<ListView>(R.id.timeline_setting_listView)
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows.map { getString(it) })
        // The adapter's text was built from rows in the same order, so the clicked position
        // indexes rows directly.
        listView.setOnItemClickListener { _, _, position, _ -> open(rows[position]) }
    }

    override fun onResume() {
        super.onResume()
        // The cast throws if the fragment sits in any other activity.
        val host = activity as FeedGroupSettingMainActivity
        host.supportActionBar?.setTitle(R.string.setting_alert)
        host.supportActionBar?.subtitle = feedGroupInfo.groupName
        // Registered on every resume, so back goes to this fragment's consumeBackPress again when
        // the list reappears after a page.
        host.setParentCallback(this)
    }

    private fun open(row: Int) {
        val context = requireContext()
        // Rows that open their own activity; every other row yields null and becomes a page below.
        val screen = when (row) {
            R.string.change_groupfeed_cover_and_name -> CreateFeedGroupActivity.createEditIntent(context, feedGroupInfo)
            R.string.setting_push_alert -> Intent(context, FeedGroupSettingAlertActivity::class.java)
            R.string.select_admin -> Intent(context, FeedGroupSettingSelectAdminActivity::class.java)
            R.string.expel_board_user -> Intent(context, FeedGroupSettingExpelMemberActivity::class.java)
            else -> null
        }
        if (screen != null) {
            startActivity(screen.putExtra("FeedGroupInfo", feedGroupInfo))
            return
        }
        val args = Bundle()
        val page: Fragment = when (row) {
            // One fragment serves three rows, told apart by "mode": 1 write, 2 delete, 3 board
            // alerts.
            R.string.setting_write_authorization -> FeedGroupSettingPushAlertFragment().also { args.putInt("mode", 1) }
            R.string.setting_delete_authorization -> FeedGroupSettingPushAlertFragment().also { args.putInt("mode", 2) }
            R.string.setting_board_alert -> FeedGroupSettingPushAlertFragment().also { args.putInt("mode", 3) }
            R.string.setting_feed_invite -> FeedGroupInviteFragment().also { args.putParcelable("FeedGroup", feedGroupInfo) }
            R.string.setting_funit -> FeedGroupFunitFragment().also { args.putParcelable("FeedGroup", feedGroupInfo) }
            // Only the exit row reaches else, since every other id is matched above.
            R.string.setting_board_public_title -> PublicSettingFragment()
            else -> FeedGroupExitFragment()
        }
        // Every page gets the group here; the invite and funit pages also get it under
        // "FeedGroup".
        args.putParcelable("FeedGroupInfo", feedGroupInfo)
        // The tag is "SETTING_" plus the row's resource id, so each row's page gets its own tag.
        page.arguments = args
        (activity as FeedGroupSettingMainActivity).replaceContent(page, "SETTING_$row")
    }

    /** On the list itself back always closes the screen. */
    override fun consumeBackPress(): Boolean = true
}
