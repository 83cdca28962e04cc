package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingMainActivity
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingPushAlertFragment
import com.peltavex.teamup.ui.main.MainViewActivity

/**
 * The first page of FeedGroupSettingMainActivity (argument "FeedGroupInfo"): the list of the
 * group's settings (board alerts, write and delete authorization, each a mode of
 * FeedGroupSettingPushAlertFragment). A row opens its page through the host's replaceContent.
 */
class FeedGroupSettingFragment : Fragment(), MainViewActivity.BackPressHandler {

    private lateinit var feedGroupInfo: FeedGroupInfo

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.timeline_setting_main_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        feedGroupInfo = requireArguments().getParcelable("FeedGroupInfo")!!
        val rows = listOf(
            R.string.setting_board_alert,
            R.string.setting_write_authorization,
            R.string.setting_delete_authorization
        )
        val listView = view.findViewById<ListView>(R.id.timeline_setting_listView)
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows.map { getString(it) })
        listView.setOnItemClickListener { _, _, position, _ -> open(rows[position]) }
    }

    override fun onResume() {
        super.onResume()
        val host = activity as FeedGroupSettingMainActivity
        host.supportActionBar?.setTitle(R.string.setting_alert)
        host.supportActionBar?.subtitle = feedGroupInfo.groupName
        host.setParentCallback(this)
    }

    private fun open(row: Int) {
        val args = Bundle()
        val page: Fragment = when (row) {
            R.string.setting_write_authorization -> FeedGroupSettingPushAlertFragment().also { args.putInt("mode", 1) }
            R.string.setting_delete_authorization -> FeedGroupSettingPushAlertFragment().also { args.putInt("mode", 2) }
            else -> FeedGroupSettingPushAlertFragment().also { args.putInt("mode", 3) }
        }
        args.putParcelable("FeedGroupInfo", feedGroupInfo)
        page.arguments = args
        (activity as FeedGroupSettingMainActivity).replaceContent(page, "SETTING_$row")
    }

    /** On the list itself back always closes the screen. */
    override fun consumeBackPress(): Boolean = true
}
