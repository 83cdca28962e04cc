/*
 * RxJava mapping step for a finished upload. It calls the file repository's upload with the
 * request's team index and file size, then emits the original UploadResponse.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.functions.Function

class ResultMapper2<T, R> : Function<T, R> {
    private val owner: FileSender
    private val request: FileSender.FileParam

    constructor(owner: FileSender, request: FileSender.FileParam) {
        this.owner = owner
        this.request = request
    }


    override fun apply(o: T): R {
        val response = o as UploadResponse
        val repository = owner.fileRepository
        // The Single emits response only after upload completes. If upload fails, its error goes
        // downstream instead. The Single is cast unchecked to R.
        return repository.upload(request.teamIndex, request.fileSize)
            .andThen(Single.just(response)) as R
    }
}
