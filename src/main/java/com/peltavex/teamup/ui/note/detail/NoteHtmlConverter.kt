package com.peltavex.teamup.ui.note.detail

import io.reactivex.functions.Function
import org.jsoup.Jsoup
import unnamed.ContentFormat
import unnamed.NoteDetail

object NoteHtmlConverter : Function<NoteDetail, NoteDetail> {

    /**
     * NORMAL content passes through unchanged. Other formats are parsed as an HTML fragment.
     */
    override fun apply(o: NoteDetail) = if (o.contentType != ContentFormat.NORMAL) {
        val content = o.content
        val doc = Jsoup.parse("<html><head></head><body>$content</body></html>")
        val body = doc.body()
        for (element in body.select("p,a")) {
            if (element.tagName() == "a") {
                val url = element.attr("href")
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("rtsp://")) {
                    element.attr("href", "http://$url")
                }
            }
        }
        var t = doc.toString()
        // Each "&nbsp;&nbsp;" becomes "&nbsp; ", for example "a&nbsp;&nbsp;b" becomes "a&nbsp; b".
        t = t.replace("&nbsp;&nbsp;".toRegex(), "\\&nbsp; ")
        // An &nbsp; followed by a visible character becomes a plain space, for example "a&nbsp;b"
        // becomes "a b".
        t = t.replace("&nbsp;([^ \t])".toRegex(), " $1")
        o.copy(content = t)
    } else {
        o
    }
}
