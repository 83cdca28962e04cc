/*
 * Shows and edits whether a feed group is public, using two image buttons as a radio pair. On
 * activity creation it reads the FeedGroupInfo argument, fetches the current settings on an IO
 * thread and marks the matching button. A tap sends a copy with isPublic changed, and feedGroup is
 * replaced only after the put completes. Each request shows a loading dialog and shows a snackbar
 * on failure. All subscriptions share one CompositeDisposable that is cleared in onDestroyView,
 * and the host must be a FeedGroupSettingMainActivity.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.peltavex.teamup.data.model.FeedGroupInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.feedgroup.setting.FeedGroupSettingMainActivity
import com.peltavex.teamup.ui.main.MainViewActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy

class PublicSettingFragment : Fragment(), MainViewActivity.BackPressHandler,
    View.OnClickListener {

    private lateinit var privateButton: ImageView
    private lateinit var publicButton: ImageView

    /**
     * Holds the last committed settings: the fetched copy after load, then the updated copy after
     * each successful put. Reading it before onActivityCreated throws, because it is lateinit.
     */
    internal lateinit var feedGroup: FeedGroupInfo

    /**
     * Created on the first showLoading call and reused for every later request.
     */
    private var loadingDialog: LoadingDialog? = null

    private val disposables = CompositeDisposable()

    /**
     * Built when the fragment is constructed, around TeamUpApiClient.instance.
     */
    private val settingRepository = FeedGroupRepository(
        TeamUpApiClient.instance
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.timeline_setting_public_layout, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are not attached here but after feedGroup is set in onActivityCreated, so a
        // click can never copy an uninitialized feedGroup.
        privateButton = view.findViewById(R.id.private_btn)
        publicButton = view.findViewById(R.id.public_btn)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument or one of another type makes this cast throw.
        feedGroup = requireArguments().getParcelable<Parcelable>("FeedGroupInfo") as FeedGroupInfo

        // Throws ClassCastException if the fragment is hosted by any other activity.
        val ac =  activity as FeedGroupSettingMainActivity
        val actionBar = ac.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = getString(R.string.setting_board_public_title)

        privateButton.setOnClickListener(this)
        publicButton.setOnClickListener(this)

        // doOnSuccess is placed before subscribeBy, so feedGroup already holds the fetched value
        // when onSuccess updates the buttons.
        disposables.add(settingRepository.getFeedGroupSettings(feedGroup)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { feedGroup = it }
            .doOnSubscribe { showLoading() }
            .subscribeBy(
                onError = {
                    loadingDialog?.dismiss()
                    showError()
                },
                onSuccess = {
                    loadingDialog?.dismiss()
                    updateRadioButtons(feedGroup.isPublic)
                }))

    }

    override fun onResume() {
        super.onResume()
        val ac =  activity as FeedGroupSettingMainActivity
        // Registers again on every resume, because onDestroyView may have cleared the callback.
        ac.parentCallback = this
    }

    override fun consumeBackPress(): Boolean {
        // Reports every back press as consumed, with no other action.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses a dialog left open by a pending request so it does not outlive the view.
        if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
        val ac =  activity as FeedGroupSettingMainActivity
        // Clears the callback only if it is still this fragment, so a handler that registered
        // later is kept.
        if (ac.parentCallback == this) {
            ac.parentCallback = null
        }
        // clear() disposes pending requests so their callbacks do not touch destroyed views, and
        // the container stays usable for a recreated view.
        disposables.clear()
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.private_btn ->
                updatePublicSetting(false)
            R.id.public_btn ->
                updatePublicSetting(true)
        }
    }

    fun updatePublicSetting(public: Boolean) {
        // Works on a copy so feedGroup keeps the old value until the server confirms; on error the
        // buttons stay on the old state.
        val updatedFeedGroup = feedGroup.copy()
        updatedFeedGroup.isPublic = if (public)
            1 else 0

        disposables.add(settingRepository.putFeedGroupSettings(updatedFeedGroup)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // doOnComplete runs before onComplete, so feedGroup is replaced just after the
                // buttons change.
                updateRadioButtons(updatedFeedGroup.isPublic)
                loadingDialog?.dismiss()
            }
            .doOnSubscribe {
                showLoading()
                // Resets the buttons to the committed value while the request runs. For example,
                // if the group is private and public is tapped, private stays marked until
                // completion.
                updateRadioButtons(feedGroup.isPublic)
            }
            .subscribeBy(
                onError = {
                    loadingDialog?.dismiss()
                    showError()
                },
                onComplete = { feedGroup = updatedFeedGroup }))
    }

    internal fun showLoading() {
        if (loadingDialog == null)
            loadingDialog = LoadingDialog(activity)
        loadingDialog?.show("", getString(R.string.please_wait))
    }

    // 0 marks the group as private, 1 as public.
    private fun updateRadioButtons(public: Int) {
        // Any value other than 0 or 1 leaves both buttons unchanged.
        if (public == 0) {
            privateButton.setImageResource(R.drawable.setting_radio_on)
            publicButton.setImageResource(R.drawable.setting_radio_off)
        } else if (public == 1) {
            privateButton.setImageResource(R.drawable.setting_radio_off)
            publicButton.setImageResource(R.drawable.setting_radio_on)
        }
    }

    private fun showError() {
        // requireActivity throws if the fragment is detached.
        val activity = requireActivity() as AppCompatActivity
        SnackbarUtils.makeSnackbarText(
            activity,
            getString(R.string.occur_error),
            Snackbar.LENGTH_SHORT
        )
            .show()
    }

    /**
     * Exposes the private showError to callers outside the class.
     */
    companion object {
        /** The error notice of the page, as its error handler (ThrowableHandler) shows it. */
        fun showError(fragment: PublicSettingFragment) = fragment.showError()
    }
}
