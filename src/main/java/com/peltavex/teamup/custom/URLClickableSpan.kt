package com.peltavex.teamup.custom

import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import unnamed.UriHandler

/**
 * A link in message text. A tap opens the link the way URLSpan does, but only when uriHandler
 * accepts it, so a link that no app can open does nothing.
 */
class URLClickableSpan(url: String, private val uriHandler: UriHandler) : URLSpan(url) {
    override fun onClick(widget: View) {
        if (uriHandler.canHandle(widget.context, Uri.parse(url))) {
            super.onClick(widget)
        }
    }
}
