/*
 * Holds the file lists for a note post being composed. Incoming cloud or local files are checked
 * against those already held. New ones are added both to their own list and to the combined
 * totalFiles list, and the same state object is published again through stateData. One event goes
 * out on actionData when any given file was already present.
 */
package com.peltavex.teamup.ui.note.post.files

import com.peltavex.teamup.data.model.FileInfo
import unnamed.ComposableViewModel
import unnamed.ProfileRepository
import unnamed.FallbackLiveData
import unnamed.BaseSentinel
import unnamed.NotePostFileState
import unnamed.SingleEventLiveData

class NotePostFileAndroidViewModel(myProfileRepository: ProfileRepository): ComposableViewModel() {

    val actionData = SingleEventLiveData<BaseSentinel>()

    private val myIndex = myProfileRepository.getMyIndexNow()

    var state = NotePostFileState()

    val stateData = FallbackLiveData(state)

    private fun onCloudFileAttached(files: List<FileInfo>) {
        // A file counts as new only when no entry in cloudFiles has its fileId; given ids [1, 2]
        // with 2 already held, attachedFiles is [1], so the sizes 1 and 2 differ.
        val attachedFiles = files.filter { file ->
            val sameIds = state.cloudFiles.filter { it.fileId == file.fileId }
            sameIds.isEmpty()
        }
        // Some of the given files were already attached
        if (attachedFiles.size != files.size) {
            actionData.value = BaseSentinel.EmptySentinel
        }
        state.cloudFiles.addAll(attachedFiles)
        state.totalFiles.addAll(attachedFiles)
        // state is changed in place, so stateData receives the same instance again; this
        // assignment is what notifies observers.
        stateData.value = state
    }

    fun onLocalFileAttach(files: List<FileInfo>) {
        // Local files are matched by uploadFilePath instead of fileId.
        val attachedFiles = files.filter { localFile ->
            val sameIds = state.localFiles.filter { it.uploadFilePath == localFile.uploadFilePath }
            sameIds.isEmpty()
        }
        // Some of the given files were already attached
        if (attachedFiles.size != files.size) {
            actionData.value = BaseSentinel.EmptySentinel
        }
        state.localFiles.addAll(attachedFiles)
        state.totalFiles.addAll(attachedFiles)
        stateData.value = state
    }
}
