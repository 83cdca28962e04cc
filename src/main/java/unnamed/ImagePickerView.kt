package unnamed

import com.peltavex.teamup.data.model.ImageInfo

/**
 * Every method returns Unit; the only way back to the caller is the callback given to
 * setCheckable.
 */
interface ImagePickerView {
    fun showLoading()

    fun showImageUrls(urls: List<String>)

    fun showMessage(message: String)

    fun hideLoading()

    fun showProgress(progress: Int)

    fun clearImages()

    /**
     * Holder-based calls (showImageSelected, removeImage, addImage, selectImage) take a ViewState2
     * rather than a URL.
     */
    fun showImageSelected(holder: ViewState2)

    fun showEmpty()

    fun removeImage(holder: ViewState2)

    fun showCamera()

    fun hideEmpty()

    fun showError(error: String)

    /** An error with no text of its own (ErrorConsumer). */
    fun showError()

    fun showError(type: UnknownType) = showError()

    fun showSelectedImages(urls: List<String>)

    fun showPicker(builder: ItemListBuilder)

    fun hideProgress()

    fun showGallery()

    fun refresh()

    fun showWarning(warning: String)

    fun dismiss()

    fun addImage(holder: ViewState2)

    fun showRetry()

    fun close()

    fun showDescription(description: String)

    fun showHint(hint: String)

    fun showSubtitle(subtitle: String)

    fun showImageInfo(image: ImageInfo)

    fun hideRetry()

    fun setEnabled(enabled: Boolean)

    fun setVisible(visible: Boolean)

    /** Shows whether the email is visible to others (SettingToggleHandler). */
    fun setEmailVisible(visible: Boolean)

    fun showList()

    fun setCheckable(checkable: Boolean, callback: (Boolean) -> Unit)

    fun selectImage(holder: ViewState2)

    fun showOptions(options: ImagePickerOptions)

    fun showResult(view: UserProfileEditViewModel)
    /** The user status the profile holds (BuildConfig.EDIT_USER_STATUS). */
    fun showUserStatus(status: String)

    /** The photo shown is taken away before another one is shown (ImageInfoConsumer). */
    fun resetImageState()

    /** The photo just picked or taken becomes the profile's (ImageInfoConsumer). */
    fun showImage(image: ImageInfo?)
}
