package unnamed

import com.peltavex.teamup.ui.post.PostFeedActivity

/**
 * Second half of opening a styled post that the editor cannot hold as spans (main thread): each
 * top-level element of the parsed body gets an onClick that reports its index to the page's
 * "teamup" interface, the post's HTML is updated from the document, and the web view shows it.
 */
class ParseFeedHtmlTask(private val activity: PostFeedActivity) : Runnable {
    override fun run() {
        val document = activity.contentDocument
        activity.clickableElements.clear()
        document.body().children().forEachIndexed { index, element ->
            element.attr("onClick", "teamup.onClickText($index)")
            activity.clickableElements[index] = element
        }
        val info = activity.feedInfo
        info.extraTextC = document.toString()
        info.extraTextB = document.body().html()
        activity.htmlContentView.loadHtml(
            info.extraTextC.toHtmlWithTags(info.tagUserIds, info.tagFeedIds, activity),
            "text/html; charset=utf-8", null
        )
    }
}
