/*
 * Coordinates the post editor screen. It looks up the editor views from the activity and builds
 * three helpers around them: the tag search panel, the tag-styling text watcher and the web view
 * helper. It then receives their callbacks. Partial tag text arriving through onInput or onOutput
 * starts a user or feed search. Picking a result swaps the typed text for a highlighted span and
 * records the tag in the watcher's shared tag container. Style changes and web content changes are
 * forwarded to the editor listener.
 */
package unnamed

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.custom.HtmlWebView
import com.peltavex.teamup.data.model.TagUserInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.post.editor.helper.EditorWebViewHelper
import com.peltavex.teamup.ui.post.StyleEditText
import com.peltavex.teamup.ui.post.tag.TagBackgroundColorSpan

class PostEditorPresenter(private val postId: Long, private val getPostTags: GetPostTags, private val activity: Activity, private val editorListener: PostEditorListener) : StringCallback, NoteListener, TagListener, TodoOptionListener {
    /**
     * The text watcher and the web view helper both receive this same container, so they work on
     * one tag record.
     */
    private val tagState = EditorTagContainer()
    /**
     * Read and written only through mEditorInitialized; nothing in this class sets it itself.
     */
    private var initialized = false
    /**
     * Every view is looked up during construction, so the activity's layout must already be set
     * when this presenter is created.
     */
    private val editorStyleEdit = activity.findViewById<StyleEditText>(R.id.postEditorEdit)
    private val htmlEditText = activity.findViewById<StyleEditText>(R.id.htmlEditor)
    private val htmlWeb = activity.findViewById<HtmlWebView>(R.id.postEditorHtmlWeb)
    private val tagContainer = activity.findViewById<View>(R.id.postEditorTagContainer) as ConstraintLayout
    private val tagWrapper = activity.findViewById<LinearLayout>(R.id.postEditorTagWrapper)
    private val tagList = activity.findViewById<RecyclerView>(R.id.postEditorTagList)
    private val tagGuideLine = activity.findViewById<Guideline>(R.id.postEditorTagGuide)
    private val tagPopup = RichTextCleaner(activity)
    /**
     * Builds the search panel over the tag views, with this presenter passed as its callback
     * target.
     */
    internal val tagPresenter = TagSearchPanel(
        postId,
        getPostTags,
        tagContainer,
        editorStyleEdit,
        tagWrapper,
        tagList,
        tagGuideLine,
        this
    )


    /**
     * This presenter is passed three times, once for each listener role the watcher takes. The tag
     * methods below reach back into this watcher's fields.
     */
    private val textWatcher = TagStyleWatcher(activity, editorStyleEdit, tagState, EditorStyle(), this, this, this)
    /**
     * Content edits made in the web view go straight to the editor listener's onContentChanged.
     */
    private val webViewHelper = EditorWebViewHelper(
        htmlWeb,
        activity,
        tagPopup,
        tagState,
        { editorListener.onContentChanged(it) }
    )

    /**
     * Editor output: the text, whether it carries markup, and the ids of the tagged users and
     * feeds.
     */
    data class ContentResult(
        val str: String,
        val hasMarkup: Boolean,
        val userTags: List<Long>,
        val feedTags: List<Long>
    )

    /**
     * The user-tag and feed-tag flags both toggle the same tag list view.
     */
    override fun setUserTagActive(p1: Boolean) {
        tagPresenter.tagListView.visibility = if (p1) View.VISIBLE else View.GONE
    }

    /**
     * Text with a line break is ignored. Under 19 characters the text is searched as a feed id, so
     * "12345" calls searchFeed(12345, 0), while a 19-character string is skipped.
     */
    override fun onOutput(partialNumStr: String) {
        if (partialNumStr.contains("\n")) return
        if (partialNumStr.length < 19) {
            tagPresenter.searchFeed(partialNumStr.toLong(), 0)
        }
    }

    /**
     * Swaps the typed text between tagStart and tagEnd for a highlighted #id span and puts the
     * cursor after it. For example, feed 42 with tagStart 10 gives "#42" and a cursor at 13. It
     * then records the feed id and the span's stored form.
     */
    override fun onListItem(tagFeed: ListItem) {
        val watcher = textWatcher
        val string = SpannableString("#${tagFeed.feed.id}")
        val backGroundSpan = TagBackgroundColorSpan.createDefault(watcher.context)
        string.setSpan(backGroundSpan, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Replace the typed tag text without re-triggering the watcher
        watcher.editText.removeTextChangedListener(watcher)
        watcher.editText.editableText.replace(watcher.tagStart, watcher.tagEnd, string)
        // Restarts the input connection so the keyboard works from the new text, not the replaced
        // text.
        watcher.inputMethodManager.restartInput(watcher.editText)
        watcher.editText.setSelection(string.length + watcher.tagStart)
        watcher.sharedTagContainer.tagFeeds.add(tagFeed.feed.id)
        // The span maps to its stored form, so feed 42 is saved as #{42}.
        watcher.sharedTagContainer.tagSpanMap[backGroundSpan] = "#{${tagFeed.feed.id}}"
        watcher.replaceSpansInRange(string)
        // Re-attached last, so the watcher sees none of the edits made in this method.
        watcher.editText.addTextChangedListener(watcher)
    }

    override fun setFeedTagActive(p1: Boolean) {
        tagPresenter.tagListView.visibility = if (p1) View.VISIBLE else View.GONE
    }

    /**
     * Text containing a line break is ignored. Anything else is searched as a user name.
     */
    override fun onInput(userName: String) {
        if (userName.contains("\n")) return
        tagPresenter.searchUser(userName, 0)
    }

    /**
     * Does the same replacement as onListItem, but the span shows the user's name, and both the id
     * and the name are recorded.
     */
    override fun onTagUser(userTag: TagUserInfo) {
        val watcher = textWatcher
        val string = SpannableString(userTag.name)
        val backGroundSpan = TagBackgroundColorSpan.createDefault(watcher.context)
        string.setSpan(backGroundSpan, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Replace the typed tag text without re-triggering the watcher
        watcher.editText.removeTextChangedListener(watcher)
        watcher.editText.editableText.replace(watcher.tagStart, watcher.tagEnd, string)
        watcher.inputMethodManager.restartInput(watcher.editText)
        watcher.editText.setSelection(string.length + watcher.tagStart)
        watcher.sharedTagContainer.tagUsers.add(userTag.userId)
        watcher.sharedTagContainer.tagUserNames.add(userTag.name)
        // The stored form holds both the id and the name, so user 7 named abc becomes @{7,abc}.
        watcher.sharedTagContainer.tagSpanMap[backGroundSpan] = "@{${userTag.userId},${userTag.name}}"
        watcher.replaceSpansInRange(string)
        watcher.editText.addTextChangedListener(watcher)
    }

    /**
     * Passes each style change straight to the editor listener.
     */
    override fun onNoteChanged(style: EditorStyle) {
        editorListener.onStyleChanged(style)
    }

    override fun setColorActive(p1: Boolean) {
    }

    override fun setBoldActive(p1: Boolean) {
    }

    override fun setUnderlineActive(p1: Boolean) {
    }

    override fun setStrikeActive(p1: Boolean) {
    }

    override fun setStyleActive(p1: Boolean) {
    }

    // The editor's parts, under the names the note post screen reads them by when it restores a note.
    val mSearchPanel: TagSearchPanel get() = tagPresenter
    val mEditText: StyleEditText get() = editorStyleEdit
    val mHtmlEditText: StyleEditText get() = htmlEditText
    val mHtmlWebView: HtmlWebView get() = htmlWeb
    val mEditTextWatcher: TagStyleWatcher get() = textWatcher
    val mWebViewHelper: EditorWebViewHelper get() = webViewHelper
    val mEditorListener: PostEditorListener get() = editorListener
    val mEditorTagContainer: EditorTagContainer get() = tagState
    var mEditorInitialized: Boolean
        get() = initialized
        set(value) {
            initialized = value
        }
}
