/*
 * Restores a note-post screen from an RxJava-emitted NotePostRestoreData. It applies editor
 * content and mode, tag data, invite receiver and CC selections, and cloud files, each only when
 * present. Editor restore first moves the shared text watcher and search panel onto either the
 * plain or the HTML edit text, then loads content.
 */
package unnamed

import android.view.View
import com.peltavex.teamup.ui.note.post.NotePostActivity
import io.reactivex.functions.Consumer

class NotePostStateObserver(private val activity: NotePostActivity) : Consumer<Any?> {

    override fun accept(value: Any?) {
        // A value of any other type makes this cast throw ClassCastException.
        val data = value as NotePostRestoreData

        data.contentRestoreData?.let {
            activity.updateTitle(it.title, (data.restoreMode))

            val presenter = activity.mEditorPresenter
            val isEditable = it.isEditable
            val spanned = it.spanned
            val plainContent = it.plainContent
            val taggedUsers = it.taggedUsers
            val taggedUserNames = it.taggedUserNames
            val taggedFeeds = it.taggedFeeds
            val spanMap = it.spanMap
            if (isEditable) {
                presenter.mSearchPanel.editText = presenter.mEditText
                // Removing before adding keeps the watcher attached once even if it was already on
                // this field.
                presenter.mEditText.removeTextChangedListener(presenter.mEditTextWatcher)
                presenter.mEditText.selectionListener = null
                presenter.mEditTextWatcher.editText = presenter.mEditText
                presenter.mEditText.addTextChangedListener(presenter.mEditTextWatcher)
                presenter.mEditTextWatcher.editText.selectionListener = presenter.mEditTextWatcher

                presenter.mEditTextWatcher.editText.setText(spanned)
                // The cursor goes to the trimmed text's length, e.g. "hi  " gives 2.
                presenter.mEditTextWatcher.editText.setSelection(presenter.mEditTextWatcher.editText.editableText.toString().trim().length)
            } else {
                // Only the HTML path sets this flag.
                presenter.mEditorInitialized = true
                presenter.mSearchPanel.editText = presenter.mHtmlEditText
                presenter.mHtmlEditText.removeTextChangedListener(presenter.mEditTextWatcher)
                presenter.mHtmlEditText.selectionListener = null
                presenter.mEditTextWatcher.editText = presenter.mHtmlEditText
                presenter.mHtmlEditText.addTextChangedListener(presenter.mEditTextWatcher)
                presenter.mEditTextWatcher.editText.selectionListener = presenter.mEditTextWatcher

                presenter.mEditorListener.onStartWebViewEdit()
                presenter.mWebViewHelper.startWebViewEdit(plainContent)
                presenter.mEditText.visibility = View.GONE
                presenter.mHtmlWebView.visibility = View.VISIBLE
            }

            val tagContainer = presenter.mEditorTagContainer

            // Each tag collection is cleared and refilled in place because the container's fields
            // are val.
            tagContainer.tagUsers.let {
                it.clear()
                it.addAll(taggedUsers)
            }
            tagContainer.tagUserNames.let {
                it.clear()
                it.addAll(taggedUserNames)
            }
            tagContainer.tagFeeds.let {
                it.clear()
                it.addAll(taggedFeeds)
            }
            tagContainer.tagSpanMap.let {
                it.clear()
                it.putAll(spanMap)
            }

            // Runs in both modes, even when the plain EditText was just hidden.
            presenter.mEditText.run {
                requestFocus()
                setSelection(0)
            }
        }

        data.inviteReceiverData?.let {
            activity.inviteReceiverViewModel.run {
                // Submits the restored users, then republishes the whole state so stateLiveData
                // observers see it.
                inviteState.selection.users.submit(it.users)
                stateLiveData.publish(inviteState)
            }
        }

        data.inviteCcData?.let {
            activity.inviteCcViewModel.run {
                inviteState.selection.users.submit(it.users)
                stateLiveData.publish(inviteState)
            }
        }

        if (data.cloudFiles.isNotEmpty()) {
            activity.run {
                fileViewModel.onLocalFileAttach(data.cloudFiles)
            }
        }
    }
}
