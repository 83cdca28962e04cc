/*
 * Backs a note detail screen. It looks up the markup and plain-text views from the activity by id
 * on every call, joins user names for display, and tears down the markup web view. It also
 * supplies web view clients that pass page progress and link decisions to lambdas. The screen's
 * actions are exposed through NoteDetailListener.
 */
package unnamed

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import com.peltavex.teamup.custom.HtmlWebView
import com.peltavex.teamup.data.model.SimpleUserInfo
import com.peltavex.teamup.rnc.R
import com.peltavex.teamup.ui.note.detail.NoteDetailActivity

class NoteDetailPresenter(activity: NoteDetailActivity,
    val contract: NoteDetailListener,
    val voteMapper: VoteMapper
)
: NoteDetailComponent(activity) {
    var text: String = ""

    fun getMarkupContent(): HtmlWebView = activity.findViewById(R.id.noteDetailMarkupContent)

    fun getNormalContent(): AppCompatTextView = activity.findViewById(R.id.noteDetailNormalContent)

    // Joins the user names with ", ", adding no more names once the text reaches 100 characters
    fun joinUserNames(users: List<SimpleUserInfo>): String {
        if (users.isEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        builder.append(users[0].name)
        var i = 1
        // The length is checked before each name is added, so the text can pass 100. For example,
        // with 60-character names, 60 is under 100, so one more name is added to reach 122, and
        // the loop then stops.
        while (builder.length < 100 && i < users.size) {
            builder.append(", ")
            builder.append(users[i].name)
            i++
        }
        return builder.toString()
    }

    fun destroyMarkupView() {
        getMarkupContent().apply {
            destroy()
            // Passing false clears only the in-memory cache and leaves disk files in place.
            clearCache(false)
        }
    }

    class ProgressChromeClient (private val progressListener: (Int) -> Unit)
        : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            progressListener(newProgress)
        }
    }

    class UrlLoadClient (private val urlListener: (String) -> Boolean)
        : CrashSafeWebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returns true only for a non-null url that the listener accepts; a null url returns
            // false, so the WebView loads the page itself.
            return url?.let(urlListener) == true
        }
    }

    interface NoteDetailListener {
        fun shouldOpenUrl(url: String): Boolean

        /** Whether the link is taken over (opened) rather than loaded in place; shouldOpenUrl under another name. */
        fun accepts(url: String): Boolean = shouldOpenUrl(url)
        fun onRetry()
        fun onVoteCast(voteId: Long)
        /** Opens the vote's detail (VoteClickListener). */
        fun showVoteDetail(voteSeq: Long)
        fun onShareClicked()
    }
}
