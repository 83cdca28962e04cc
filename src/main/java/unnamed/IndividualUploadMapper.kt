/*
 * Rx mapper that turns each uploading file into its upload Single for the configured team index.
 * With multiThread set, the upload subscribes on the io scheduler, so separate uploads can run
 * concurrently. Otherwise it runs on the subscribing thread.
 */
package unnamed

import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class IndividualUploadMapper(
        private val uploader: FileUploader,
        private val params: FileUploader.Param) : Function<FileUploader.UploadingFile, Single<*>> {

    override fun apply(it: FileUploader.UploadingFile): Single<*> {
        return with(params) {
            if (multiThread) {
                uploader.upload(it, teamIndex)
                        .subscribeOn(Schedulers.io())
            } else {
                uploader.upload(it, teamIndex)
            }
        }
    }

}
