/*
 * Rx function that uploads a list of Uris as files for the vote index of the vote item given at
 * construction.
 */
package unnamed

import android.net.Uri
import io.reactivex.functions.Function

class VoteFilesMapper<T, R>(val voteRepository: VoteRepository,
                            val voteItemInfo: VoteRepository.VoteItemInfo) : Function<T,R> {
    /**
     * The result of uploadFiles is cast to R unchecked, so the caller's R must match what
     * uploadFiles returns.
     */
    override fun apply(t: T): R {
        @Suppress("UNCHECKED_CAST")
        return voteRepository.voteRepository.uploadFiles(voteItemInfo.voteIndex, t as List<Uri>) as R
    }
}
