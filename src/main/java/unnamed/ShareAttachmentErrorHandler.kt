/*
 * Any throwable becomes an UNKNOWN upload error on the share view; its details are dropped.
 */
package unnamed

class ShareAttachmentErrorHandler(val presenter: IntentSharePresenter) :
    Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        presenter.view.setAttachment(FileUploadError.UNKNOWN)
    }
}
