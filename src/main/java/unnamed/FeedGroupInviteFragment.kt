/*
 * Settings fragment that shows one invite section for a feed group and passes setting taps to a
 * FeedGroupSettingPresenter. onCreate reads the group from the "FeedGroup" argument and builds the
 * presenter, passing this fragment as its view. onActivityCreated wires the section adapter into a
 * sectioned list and then calls presenter.onComplete(). The ActionView methods update that list
 * and show error snackbars. While resumed, the fragment is the host activity's parentCallback, and
 * it withdraws itself in onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingMainActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import unnamed.InviteSettingAdapter.SettingClickListener

class FeedGroupInviteFragment : Fragment(), MainViewActivity.BackPressHandler, SettingClickListener, ActionView {
    private lateinit var feedGroup: FeedGroupInfo
    /**
     * Assigned in onCreate, and must exist before onActivityCreated or any setting click.
     */
    private lateinit var presenter: ResultCallback
    private var progressDialog: LoadingDialog? = null
    private lateinit var outerAdapter: OuterAdapter
    private lateinit var inviteAdapter: InviteSettingAdapter

    override fun setListener(error: NetworkType) {
        // Only ordinals 0 and 1 show a snackbar; any other NetworkType value is ignored.
        when (error.ordinal) {
            0 -> SnackbarUtils.makeSnackbarText(
                requireActivity() as AppCompatActivity,
                getString(R.string.network_error),
                Snackbar.LENGTH_SHORT
            ).show()
            1 -> SnackbarUtils.makeSnackbarText(
                requireActivity() as AppCompatActivity,
                getString(R.string.occur_error),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    override fun showLoading() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    override fun hideLoading() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog(activity)
        }
        progressDialog!!.show("", getString(R.string.please_wait))
    }

    override fun consumeBackPress(): Boolean {
        return true
    }

    override fun onSettingClick(request: GroupPermissionHolder) {
        presenter.onResult(request)
    }

    override fun showItems(state: InviteState) {
        // Ordinal 0 disables row 0 and enables row 1, and ordinal 1 does the reverse, so exactly
        // one of the two rows is enabled. Other ordinals change nothing. The settings list must
        // hold at least two entries.
        when (state.permissionHolder.permission.ordinal) {
            0 -> {
                inviteAdapter.settings[0] = inviteAdapter.settings[0].copy(enabled = false)
                inviteAdapter.settings[1] = inviteAdapter.settings[1].copy(enabled = true)
            }
            1 -> {
                inviteAdapter.settings[0] = inviteAdapter.settings[0].copy(enabled = true)
                inviteAdapter.settings[1] = inviteAdapter.settings[1].copy(enabled = false)
            }
        }
        // The outer adapter wraps the invite section and feeds the ListView, so it is the one
        // notified.
        outerAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.timeline_setting_main_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        outerAdapter = OuterAdapter(requireActivity())
        inviteAdapter = InviteSettingAdapter(this)
        outerAdapter.addSection(getString(R.string.setting_feed_invite), inviteAdapter)
        val listView =
            requireView().findViewById<ListView>(R.id.timeline_setting_listView)
        listView.adapter = outerAdapter
        val activity = requireActivity() as FeedGroupSettingMainActivity
        val bar = activity.appActionBar()
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setTitle(getString(R.string.setting_feed_invite))
        }
        // Called last, once both adapters are assigned, since showItems writes to them.
        presenter.onComplete()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // With retainInstance, onCreate is not repeated on configuration change, so feedGroup and
        // presenter outlive activity recreation.
        retainInstance = true
        // Throws if the arguments or the "FeedGroup" parcelable are missing.
        feedGroup = requireArguments().getParcelable<FeedGroupInfo>("FeedGroup")!!
        presenter = FeedGroupSettingPresenter(
            this,
            TeamUpApiClient.instance,
            feedGroup
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses a showing dialog so it does not outlive the view, then drops it so that
        // hideLoading builds a new one.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
        val activity = requireActivity() as FeedGroupSettingMainActivity
        // Clears the callback only if it still points here, leaving any other registrant in place.
        if (activity.parentCallback === this) {
            activity.parentCallback = null
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity() as FeedGroupSettingMainActivity
        // The cast throws if the host is not a FeedGroupSettingMainActivity.
        activity.parentCallback = this
    }
}
