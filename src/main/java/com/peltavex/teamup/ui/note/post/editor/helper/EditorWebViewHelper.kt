package com.peltavex.teamup.ui.note.post.editor.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.JavascriptInterface
import com.peltavex.teamup.custom.HtmlWebView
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

    /** Shows the HTML in the web view to be edited there; each change comes back through onContentChanged. */
    fun startWebViewEdit(html: String) {
        webView.loadDataWithBaseURL(null,
            "<body contenteditable=\"true\" oninput=\"teamup.onContentChanged(document.body.innerHTML)\">$html</body>",
            "text/html", "utf-8", null)
    }
}
