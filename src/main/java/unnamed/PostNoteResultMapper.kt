/*
 * Maps a post-note response to a PostNoteResult, adding a sealed state that depends on the DRM
 * state of the uploaded files.
 */
package unnamed

import com.peltavex.teamup.api.retrofit.response.PostNoteResponse
import com.peltavex.teamup.data.model.FileInfo
import io.reactivex.functions.Function

class PostNoteResultMapper(private val fileHolder: PostNoteAttachedFiles)
    : Function<PostNoteResponse, PostNoteResult> {
    override fun apply(postResponse: PostNoteResponse): PostNoteResult {
        val sealedStates = ArrayList<SealedState>()
        // A single EmptyState is added if at least one uploaded file has DRM NOT_APPLIED. With no
        // uploaded files the list stays empty.
        if (fileHolder.uploadedFiles.any {
                    it.drmState == FileInfo.DrmState.NOT_APPLIED
                }) {
            sealedStates.add(SealedState.EmptyState)
        }
        return PostNoteResult(postResponse.data, sealedStates)
    }
}
