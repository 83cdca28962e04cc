package unnamed

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient

abstract class CrashSafeWebViewClient : WebViewClient() {

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Crashed or killed for memory, the view is destroyed, and true keeps the app from being
        // killed.
        if (view != null) {
            view.destroy()
        }
        return true
    }
}
