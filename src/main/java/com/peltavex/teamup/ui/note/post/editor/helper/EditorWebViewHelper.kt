package com.peltavex.teamup.ui.note.post.editor.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.JavascriptInterface
import com.peltavex.teamup.custom.HtmlWebView
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.safety.Whitelist
import unnamed.EditorTagContainer
import unnamed.RichTextCleaner

/**
 * Joins the editor's HTML web view to the editor: the page reports its edited content through the
 * "teamup" JavaScript interface, and each report is handed to contentListener.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class EditorWebViewHelper(
    val webView: HtmlWebView,
    val activity: Activity,
    val cleaner: RichTextCleaner,
    val tagContainer: EditorTagContainer,
    val contentListener: (String) -> Unit
) {
    init {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(this, "teamup")
    }

    /** Called from the page with its current HTML; delivered on the main thread. */
    @JavascriptInterface
    fun onContentChanged(html: String) {
        activity.runOnUiThread { contentListener(html) }
    }

    /**
     * Shows the HTML in the web view to be edited there; each change comes back through onContentChanged.
     * The HTML (another user's note) keeps its markup, colours and sizes, but no script or event handler.
     */
    fun startWebViewEdit(html: String) {
        val markup = Jsoup.clean(html, "", Whitelist.relaxed().addTags("font", "style").addAttributes(":all", "style", "class")
            .addAttributes("font", "color", "size", "face"), Document.OutputSettings().prettyPrint(false))
        webView.loadDataWithBaseURL(null,
            "<body contenteditable=\"true\" oninput=\"teamup.onContentChanged(document.body.innerHTML)\">$markup</body>",
            "text/html", "utf-8", null)
    }
}
