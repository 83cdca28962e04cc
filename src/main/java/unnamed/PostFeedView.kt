/*
 * Contract the post-feed screen implements so another component can drive it. Its methods cover
 * showing messages, loading, progress and dialogs; editing input text, mentions, tags and hints;
 * managing attachments, the keyboard and the submit button; and opening rooms, posts, profiles,
 * teams, feeds, files and pickers. Only render takes a whole PostFeedState; the other methods are
 * one-off UI commands.
 */
package unnamed

import com.peltavex.teamup.data.model.FileInfo
import com.peltavex.teamup.data.model.RoomInfo
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.data.model.TeamInfo
import com.peltavex.teamup.data.model.UserInfo

interface PostFeedView {
    fun showMessage(message: String)

    fun showError(message: String)

    fun showLoading()

    fun clearInput()

    fun hideLoading()

    fun openUrl(url: String)

    fun finishScreen()

    fun render(state: PostFeedState)

    fun openRoom(room: RoomInfo, isNew: Boolean)

    fun openTeamMember(teamInfo: TeamInfo, writerInfo: SimpleUserInfo)

    fun showToast(message: String)

    fun scrollToTop()

    fun refresh()

    fun setContent(text: String)

    fun insertMention(name: String)

    fun showKeyboard()

    fun insertTag(tag: String)

    fun setSubmitEnabled(enabled: Boolean)

    fun hideKeyboard()

    fun setTitle(title: String)

    fun showConfirmDialog(message: String)

    fun openGallery()

    fun openCamera()

    fun openFilePicker()

    fun openPost(postSeq: Long)

    fun showAlert(message: String)

    fun openVoteEditor()

    fun openScheduleEditor()

    fun openProfile(userId: String)

    fun openTeam(teamId: String)

    fun openFeed(feedId: String)

    fun addAttachment(attachment: Attachment)

    fun copyText(text: String)

    fun openMentionList()

    fun showAttachMenu()

    fun hideAttachMenu()

    fun showDiscardDialog()

    fun shareText(text: String)

    fun showPostSuccess()

    fun showLinkPreview(url: String)

    fun resetAttachments()

    fun openLocationPicker()

    fun showPermissionDenied()

    fun setHint(hint: String)

    /**
     * Unlike setSubmitEnabled, this takes no flag, so the implementation must work out the
     * button's state itself.
     */
    fun updateSubmitButton()

    fun showPreview(preview: PreviewData)

    fun showProgress(message: String)

    fun openFile(file: FileInfo)

    fun showUserInfo(user: UserInfo)
}
