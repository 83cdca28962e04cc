/*
 * Runs the profile edit screen around one ProfileEditPresenter, to which the activity hands itself
 * twice. onCreate loads the team profile on the io scheduler, maps it through ProfileEditMapper
 * and passes it to the presenter through UserUpdateConsumer. The ImagePickerView callbacks then
 * fill the fields, switch the save button on or off and show the photo. Album and camera results
 * come back through onActivityResult and go to the presenter for upload. Save sends the edited
 * profile, then runs PreApplyProfile, and on success finishes with RESULT_OK. Every subscription
 * sits in disposables, which onDestroy clears before it calls the presenter's own onDestroy.
 */
package com.peltavex.teamup.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.data.model.ImageInfo
import com.peltavex.teamup.rnc.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.AppComponent
import unnamed.BaseActivity
import unnamed.DatabaseHelper
import unnamed.DepartmentPathProvider
import unnamed.TeamProfileRepository
import unnamed.CameraPermissionCallback
import unnamed.ImageInfoConsumer
import unnamed.ImagePickHandler
import unnamed.ImagePickerOptions
import unnamed.ImagePickerView
import unnamed.ItemListBuilder
import unnamed.PhoneTextWatcher
import unnamed.PreApplyProfile
import unnamed.ProfileEditPresenter
import unnamed.RelayHolder
import unnamed.SettingToggleHandler
import unnamed.UpdateUserProfileFunction
import unnamed.UserProfileEditViewModel
import unnamed.UserProfileMobileWatcher
import unnamed.UserProfileTextWatcher
import unnamed.UserUpdateConsumer
import unnamed.ViewState2

/**
 * Edits the signed-in user's profile in one team through ProfileEditPresenter: the photo (picked
 * from the album, or removed), the status message, the office phone and the mobile number, each
 * field's watcher writing into the profile being edited; save is offered once something changed.
 * Saved to the server, the screen finishes with RESULT_OK so the caller shows the profile again.
 */
class UserProfileEditActivity : BaseActivity(), ImagePickerView {

    /**
     * Holds the profile load, the save and the permission requests; clearing it in onDestroy stops
     * their callbacks from reaching a finished screen.
     */
    private val disposables = CompositeDisposable()
    private var teamIndex = 0L
    lateinit var presenter: ProfileEditPresenter

    /** Where the camera saves the photo it takes (CameraPermissionCallback). */
    lateinit var captureFile: java.io.File

    fun presenter(): ProfileEditPresenter = presenter

    /**
     * Each of these getters runs findViewById on every read, so they work only after
     * setContentView and always return the current view.
     */
    private val messageEdit: EditText get() = findViewById(R.id.profile_edit_message)
    private val phoneEdit: EditText get() = findViewById(R.id.profile_edit_phone)
    private val mobileEdit: EditText get() = findViewById(R.id.profile_edit_mobile)
    private val saveButton: View get() = findViewById(R.id.profile_edit_save)
    private val photoView: JRCircleImageView get() = findViewById(R.id.profile_edit_image)
    private val emailVisibleSwitch: CompoundButton get() = findViewById(R.id.profile_edit_email_visible)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile_edit)
        // A missing extra falls back to team index 0.
        teamIndex = intent.getLongExtra(EXTRA_TEAM_INDEX, 0L)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.profile_edit)
        // Leaving by the up arrow sets no result, so the caller receives RESULT_CANCELED.
        toolbar.setNavigationOnClickListener { finish() }

        val graph = AppComponent.get()
        // The one TeamProfileRepository serves both the presenter and the initial load below.
        val getProfile = TeamProfileRepository(graph.profileRepository, graph.userStatusRepository,
            DepartmentPathProvider(DatabaseHelper.instance, graph.organogramRepository))
        presenter = ProfileEditPresenter(
            this, this, graph.profileRepository, graph.userStatusRepository, graph.teamUserRepository,
            PreApplyProfile(graph.profileRepository), getProfile, RelayHolder()
        )
        // Save stays off until hideLoading or setEnabled turns it on.
        saveButton.isEnabled = false
        saveButton.setOnClickListener { save() }
        // Until the profile has loaded, changeListener is null and a tap on the photo does
        // nothing.
        photoView.setOnClickListener { presenter.changeListener?.let { showPicker(it.profileImageDialogItems) } }
        // The spinner is hidden by dismiss, reached through hideLoading or the error path.
        showLoading()
        // The load runs on the io scheduler and answers on the main thread; a failure prints the
        // stack, hides the spinner and shows the generic error toast through showOptions.
        disposables.add(
            getProfile.execute(teamIndex)
                .map(unnamed.ProfileEditMapper<unnamed.UserProfile, UserProfileEditViewModel>(presenter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserUpdateConsumer<UserProfileEditViewModel>(presenter), {
                    it.printStackTrace()
                    dismiss()
                    showOptions(unnamed.ProfileEditError.UNKNOWN)
                })
        )
    }

    override fun onDestroy() {
        disposables.clear()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ALBUM_REQUEST && resultCode == Activity.RESULT_OK) {
            // Only the first image in SelectedImages is uploaded; a null intent or an empty list
            // uploads nothing.
            data?.getParcelableArrayListExtra<ImageInfo>("SelectedImages")?.firstOrNull()?.let { presenter.uploadImage(it) }
        }
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // The camera wrote into captureFile, so that file becomes the ImageInfo passed to the
            // presenter.
            ImageInfoConsumer<ImageInfo>(presenter).accept(ImageInfo.fromFile(captureFile))
        }
    }

    private fun save() {
        // Nothing is saved while no profile has loaded.
        val profile = presenter.changeListener ?: return
        // a photo picked since loading is sent as the base64 text the uploader made of it
        val photo = if (profile.imageUrl != presenter.originalListener?.imageUrl) profile.imageUrl else ""
        showLoading()
        // onErrorComplete turns a failure of PreApplyProfile into completion, so once the update
        // itself has succeeded the screen still finishes with RESULT_OK.
        disposables.add(
            UpdateUserProfileFunction(profile, presenter).invoke(photo)
                .flatMapCompletable { PreApplyProfile(AppComponent.get().profileRepository).execute().onErrorComplete() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The result is set before finish so the caller's onActivityResult sees
                    // RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    // On failure the screen stays open with the edits kept, so save can be tapped
                    // again.
                    it.printStackTrace()
                    dismiss()
                    showOptions(unnamed.ProfileEditError.UNKNOWN)
                })
        )
    }

    // ---- ImagePickerView ----

    override fun showResult(view: UserProfileEditViewModel) {
        findViewById<TextView>(R.id.profile_edit_name).text = view.name
        messageEdit.setText(view.message)
        phoneEdit.setText(view.phone)
        mobileEdit.setText(view.mobile)
        photoView.loadImage(view.imageUrl, R.drawable.colleague_thumb_default)
        // the watchers start once the loaded values are in, so loading is no change
        messageEdit.addTextChangedListener(UserProfileTextWatcher(this))
        phoneEdit.addTextChangedListener(PhoneTextWatcher(this))
        mobileEdit.addTextChangedListener(UserProfileMobileWatcher(this))
        // The switch starts at the loaded visibleEmail, and each flip goes to SettingToggleHandler
        // with the view model and the presenter.
        setCheckable(view.visibleEmail, SettingToggleHandler(view, presenter))
    }

    override fun showUserStatus(status: String) {
        findViewById<TextView>(R.id.profile_edit_status).text = status
    }

    override fun showHint(hint: String) {
        findViewById<TextView>(R.id.profile_edit_account).text = hint
    }

    /**
     * Unlike dismiss, this sets the visibility directly and so must be called on the main thread.
     */
    override fun showLoading() {
        findViewById<View>(R.id.profile_edit_progress).visibility = View.VISIBLE
    }

    /** The profile differs from the one loaded: it can be saved. */
    override fun hideLoading() {
        dismiss()
        // dismiss posts its work through runOnUiThread, while this enable happens at once on the
        // calling thread.
        saveButton.isEnabled = true
    }

    /** The profile is as loaded: nothing to save. */
    override fun showEmpty() {
        saveButton.isEnabled = false
    }

    override fun dismiss() {
        // runOnUiThread runs at once when already on the main thread and posts otherwise, so any
        // thread may call this.
        runOnUiThread { findViewById<View>(R.id.profile_edit_progress).visibility = View.GONE }
    }

    override fun refresh() {
        // The photo is redrawn from the presenter's selected image file; with no selection nothing
        // changes.
        runOnUiThread { presenter.selectedImage?.let { photoView.loadImage(it.filePath, R.drawable.colleague_thumb_default) } }
    }

    override fun showDescription(description: String) {
        runOnUiThread { photoView.contentDescription = getString(R.string.profile_edit) }
    }

    override fun showOptions(options: ImagePickerOptions) {
        runOnUiThread { Toast.makeText(this, R.string.occur_error, Toast.LENGTH_SHORT).show() }
    }

    /** The picked file is no image this screen takes. */
    override fun hideRetry() = showMessage(getString(R.string.occur_error))

    /** The photo's choices: from the album, taken with the camera, or none (the default picture). */
    override fun showPicker(builder: ItemListBuilder) {
        // Only album, camera and plain items are kept, in the builder's order; the dialog's which
        // index points into this filtered list, so the lookup below must use items and not
        // builder.items.
        val items = builder.items.filter { it is ItemListBuilder.ItemType.SelectAlbumItem || it is ItemListBuilder.ItemType.TakePictureItem || it is ItemListBuilder.ItemType.PlainItem }
        AlertDialog.Builder(this)
            .setItems(items.map { getString(it.resId) }.toTypedArray()) { _, which ->
                when (items[which]) {
                    is ItemListBuilder.ItemType.SelectAlbumItem -> showGallery()
                    is ItemListBuilder.ItemType.TakePictureItem -> showCamera()
                    else -> presenter.onImageUriSelected("")
                }
            }
            .show()
    }

    /** With the storage permission, the album's photo is picked and cropped square (ImagePickHandler). */
    override fun showGallery() {
        // The callback gets the permission request's result and hands it to ImagePickHandler; a
        // failed request is only printed.
        disposables.add(AppComponent.get().storagePermissionRequester.requestStoragePermission(this)
            .subscribe({ ImagePickHandler(this).invoke(it) }, Throwable::printStackTrace))
    }

    override fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    override fun showError(error: String) = showMessage(error)

    override fun showError() = showMessage(getString(R.string.occur_error))

    override fun showWarning(warning: String) = showMessage(warning)

    override fun showImageUrls(urls: List<String>) = Unit

    override fun showProgress(progress: Int) = showLoading()

    override fun hideProgress() = dismiss()

    override fun clearImages() = photoView.setImageResource(R.drawable.colleague_thumb_default)

    override fun showImageSelected(holder: ViewState2) = Unit

    override fun removeImage(holder: ViewState2) = Unit

    /** With the storage permission, the camera takes the photo into captureFile (CameraPermissionCallback). */
    override fun showCamera() {
        // The permission flow is the same as in showGallery, but the result goes to
        // CameraPermissionCallback.
        disposables.add(AppComponent.get().storagePermissionRequester.requestStoragePermission(this)
            .subscribe({ CameraPermissionCallback(this).invoke(it) }, Throwable::printStackTrace))
    }

    override fun resetImageState() = clearImages()

    /** The photo taken is uploaded as the profile's. */
    override fun showImage(image: ImageInfo?) {
        // A null image is ignored.
        image?.let { presenter.uploadImage(it) }
    }

    override fun hideEmpty() = Unit

    override fun showSelectedImages(urls: List<String>) = Unit

    override fun addImage(holder: ViewState2) = Unit

    override fun showRetry() = Unit

    override fun close() = finish()

    override fun showSubtitle(subtitle: String) {
        supportActionBar?.subtitle = subtitle
    }

    override fun showImageInfo(image: ImageInfo) = photoView.loadImage(image.filePath, R.drawable.colleague_thumb_default)

    override fun setEnabled(enabled: Boolean) {
        saveButton.isEnabled = enabled
    }

    override fun setVisible(visible: Boolean) = Unit

    override fun showList() = Unit

    /** The email-visible switch: shown as loaded, each flip handed to the callback. */
    override fun setCheckable(checkable: Boolean, callback: (Boolean) -> Unit) {
        // The checked state is written before the new listener is attached, so the initial value
        // is not reported as a flip.
        emailVisibleSwitch.isChecked = checkable
        emailVisibleSwitch.setOnCheckedChangeListener { _, checked -> callback(checked) }
    }

    override fun setEmailVisible(visible: Boolean) {
        // Writing only on a difference keeps the listener quiet when the switch already shows the
        // value; a real change still reaches the callback through it.
        if (emailVisibleSwitch.isChecked != visible) emailVisibleSwitch.isChecked = visible
    }

    override fun selectImage(holder: ViewState2) = Unit

    companion object {
        private const val EXTRA_TEAM_INDEX = "teamIndex"
        /**
         * onActivityResult tells album results from camera results by these two codes.
         */
        private const val ALBUM_REQUEST = 1
        private const val CAMERA_REQUEST = 2

        /** The title the album picker shows. */
        @JvmStatic
        fun getTitle(activity: UserProfileEditActivity): String = activity.getString(R.string.profile_edit)

        /**
         * The team index put here is the one onCreate reads back, defaulting to 0.
         */
        @JvmStatic
        fun createIntent(context: Context, teamIndex: Long): Intent =
            Intent(context, UserProfileEditActivity::class.java).putExtra(EXTRA_TEAM_INDEX, teamIndex)
    }
}
