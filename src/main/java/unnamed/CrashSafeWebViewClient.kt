package unnamed

import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient

abstract class CrashSafeWebViewClient : WebViewClient() {

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Below API 26 or without detail this counts as a crash; returning true keeps the app from
        // being killed.
        val crashed = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || detail?.didCrash() ?: true
        if (crashed && view != null) {
            view.destroy()
        }
        return crashed
    }
}
