/*
 * Settings screen for a feed group's funit option, shown as two radio rows. onActivityCreated
 * reads the FeedGroup argument, starts a presenter, labels both rows and wires each row's click to
 * the presenter. The presenter then drives the screen through the view callbacks, which switch one
 * radio image, show or dismiss a loading dialog, or set the action bar subtitle. While resumed,
 * the fragment is the host activity's parentCallback.
 */
package unnamed

import androidx.appcompat.app.ActionBar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingMainActivity
import com.peltavex.teamup.ui.main.MainViewActivity

class FeedGroupFunitFragment : Fragment(), MainViewActivity.BackPressHandler, PublicFeedGroupView {
    /**
     * Built on the first hideProgress call and reused after that. onDestroyView dismisses and
     * nulls it, so a recreated view gets a fresh one.
     */
    private var progressDialog: LoadingDialog? = null
    private val restApi: TeamUpApiClient = TeamUpApiClient.instance
    private var presenter: FeedGroupFunitPresenter? = null
    /**
     * Host action bar, set in onActivityCreated; until then showMessage does nothing.
     */
    private var settingView: ActionBar? = null

    /**
     * Turns the disable row's radio on; view!! throws if the view does not exist.
     */
    override fun showProgress() {
        view!!.run {
            val disableButton = findViewById<View>(R.id.disableFUnitButton)
            val disableRadioButton =
                disableButton.findViewById(R.id.setting_item_radio_imageView) as ImageView
            disableRadioButton.setImageResource(R.drawable.setting_radio_on)
        }
    }

    /**
     * Shows the loading dialog with an empty title and the please-wait text.
     */
    override fun hideProgress() {
        if (progressDialog == null) progressDialog = LoadingDialog(activity)
        progressDialog?.show("", getString(R.string.please_wait))
    }

    /**
     * Turns the enable row's radio off.
     */
    override fun showContent() {
        view!!.run {
            val disableButton = findViewById<View>(R.id.enableFUnitButton)
            val disableRadioButton =
                disableButton.findViewById(R.id.setting_item_radio_imageView) as ImageView
            disableRadioButton.setImageResource(R.drawable.setting_radio_off)
        }
    }

    /**
     * Turns the disable row's radio off.
     */
    override fun navigateBack() {
        view!!.run {
            val disableButton = findViewById<View>(R.id.disableFUnitButton)
            val disableRadioButton =
                disableButton.findViewById(R.id.setting_item_radio_imageView) as ImageView
            disableRadioButton.setImageResource(R.drawable.setting_radio_off)
        }
    }

    /**
     * Dismisses the dialog; does nothing if hideProgress was never called.
     */
    override fun showEmptyState() {
        progressDialog?.dismiss()
    }

    /**
     * Turns the enable row's radio on.
     */
    override fun showError() {
        view!!.run {
            val disableButton = findViewById<View>(R.id.enableFUnitButton)
            val disableRadioButton =
                disableButton.findViewById(R.id.setting_item_radio_imageView) as ImageView
            disableRadioButton.setImageResource(R.drawable.setting_radio_on)
        }
    }

    /**
     * Returns true for every back press and takes no other action.
     */
    override fun consumeBackPress(): Boolean {
        return true
    }

    override fun showMessage(message: String) {
        settingView?.setSubtitle(message)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = requireArguments()
        // The !! throws if the FeedGroup argument is missing.
        val feedGroup = args.getParcelable<FeedGroupInfo>("FeedGroup")!!
        // The cast makes any host other than FeedGroupSettingMainActivity throw
        // ClassCastException.
        settingView = (activity as FeedGroupSettingMainActivity).getSupportActionBar()
        presenter = FeedGroupFunitPresenterImpl(this, restApi, feedGroup)
        // The presenter starts before the row click listeners are attached below.
        presenter!!.start()
        view!!.run {
            val listHeader = findViewById<View>(R.id.funitHeader)
            (listHeader.findViewById(R.id.list_header_title) as TextView).text =
                getString(R.string.setting_funit)
            settingView?.setDisplayHomeAsUpEnabled(true)
            settingView?.setTitle(getString(R.string.setting_funit))
            val disableFUnitButton = findViewById<View>(R.id.disableFUnitButton)
            val text1 =
                disableFUnitButton.findViewById(R.id.setting_item_textView) as TextView
            text1.text = getString(R.string.disable_funit)
            val enableFUnitButton = findViewById<View>(R.id.enableFUnitButton)
            val text2 =
                enableFUnitButton.findViewById(R.id.setting_item_textView) as TextView
            text2.text = getString(R.string.enable_funit)
            val sub = enableFUnitButton.findViewById(R.id.setting_radio_item_sub_textView) as TextView
            sub.text = getString(R.string.funit_enable_subtitle)
            sub.visibility = View.VISIBLE
            enableFUnitButton.invalidate()

            // Mode 0 maps to disableFunit and mode 1 to enableFunit in OptionClickListener.
            disableFUnitButton.setOnClickListener(OptionClickListener(0, this@FeedGroupFunitFragment))
            enableFUnitButton.setOnClickListener(OptionClickListener(1, this@FeedGroupFunitFragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The instance is kept across configuration changes, but its view and presenter are
        // rebuilt each time.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.timeline_setting_funit, container, false)
    }

    /**
     * Destroys the presenter and drops the dialog. It then clears parentCallback only if it still
     * points here, so another screen's registration is kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        presenter?.destroy()
        progressDialog?.dismiss()
        progressDialog = null

        val settingActivity = activity as FeedGroupSettingMainActivity
        if (settingActivity.parentCallback === this) {
            settingActivity.parentCallback = null
        }
    }

    /**
     * Registers on every resume, so parentCallback points at this fragment while it is in front.
     */
    override fun onResume() {
        super.onResume()
        val settingActivity = activity as FeedGroupSettingMainActivity
        settingActivity.parentCallback = this
    }


    /**
     * Turns a row click into a presenter call by mode; a null presenter means the click is
     * ignored.
     */
    private class OptionClickListener(private val mode: Int,
                                      private val fragment: FeedGroupFunitFragment
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (mode) {
                0 -> fragment.presenter?.disableFunit()
                1 -> fragment.presenter?.enableFunit()
                else -> throw NullPointerException()
            }
        }
    }
}
