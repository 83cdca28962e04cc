/*
 * Drives image choice and change tracking for the profile edit screen, reporting to the hosting
 * activity as an ImagePickerView. Choosing a default or uploaded image sets uploadedUri, pushes it
 * into the edited profile in changeListener and re-runs refreshDirtyState, which compares that
 * profile with originalListener. Uploads run on the io scheduler and are held in a
 * CompositeDisposable that onDestroy clears.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.peltavex.teamup.data.model.ImageInfo
import com.peltavex.teamup.rnc.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class ProfileEditPresenter(
    activity: Activity,
    private val context: Context,
    private val myProfileRepository: ProfileRepository,
    internal val userStatusRepository: CountCache,
    internal val userRepository: TeamUserRepository,
    private val preApplyProfile: PreApplyProfile,
    private val getUserProfileWithStatusAndMemo: GetUserProfileWithStatusAndMemo,
    private val notifyStream: RelayHolder
) : BasePresenter {

    /**
     * The cast throws ClassCastException at construction if the activity does not implement
     * ImagePickerView.
     */
    internal val view: ImagePickerView = activity as ImagePickerView
    internal var changeListener: UserProfileEditViewModel? = null
    /**
     * Compared with changeListener through equals in refreshDirtyState; both null counts as equal.
     */
    internal var originalListener: UserProfileEditViewModel? = null

    internal val containsYearInBirthday: Boolean =
        activity.resources.getBoolean(R.bool.contains_year_in_birthday)
    private val imageUploader: ImageUploader = ImageUploader.create(activity.applicationContext)

    private val disposables: CompositeDisposable = CompositeDisposable()

    internal var selectedImage: ImageInfo? = null
    internal var uploadedUri: String? = null
    internal var pendingUpload: Boolean = false

    fun showDefaultImages(urls: MutableList<String>, selectedUrl: String?) {
        if (selectedUrl != null) {
            urls.add(selectedUrl)
        }

        urls.addAll((1..8).map { String.format("file:///android_asset/profile/%02d.png", it) })
        view.showImageUrls(urls)
    }

    fun onImageUriSelected(imageUri: String) {
        uploadedUri = imageUri
        pendingUpload = false
        changeListener?.setImageUrl(imageUri)
        view.showDescription(imageUri)
        refreshDirtyState()
    }

    fun uploadImage(info: ImageInfo) {
        // Only PNG and JPEG types are uploaded; any other type just hides the retry control.
        if (info.mimeType == "image/png" || info.mimeType == "image/jpg"
            || info.mimeType == "image/jpeg"
        ) {

            selectedImage = info
            view.refresh()

            // The upload call blocks, so it runs on the io scheduler and its result comes back on
            // the main thread before the view is touched.
            disposables.add(Single.fromCallable { imageUploader.upload(info) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageUri ->
                    view.dismiss()
                    // An empty or null result leaves the previous image and state as they were,
                    // though the progress view has already been dismissed.
                    if (!TextUtils.isEmpty(imageUri)) {
                        pendingUpload = false
                        uploadedUri = imageUri
                        changeListener?.setImageUrl(imageUri)
                        view.showDescription(imageUri)
                        refreshDirtyState()
                    }
                }, { error ->
                    error.printStackTrace()
                    view.showOptions(ProfileEditError.UNKNOWN)
                    view.dismiss()
                }))
        } else {
            view.hideRetry()
        }
    }

    /** The profile as edited (the text watchers write into it), null until loaded. */
    val profile: UserProfileEditViewModel?
        get() = changeListener

    fun notifyProfileChanged() = refreshDirtyState()

    fun onProfileChanged() = refreshDirtyState()

    fun refreshDirtyState() {
        if (changeListener != originalListener) {
            view.hideLoading()
        } else {
            view.showEmpty()
        }
    }

    override fun onDestroy() {
        // clear() disposes a pending upload so its callbacks no longer reach the view, and leaves
        // the container usable afterwards.
        disposables.clear()
    }

    override fun onStop() {
    }
}
