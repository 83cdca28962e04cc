/*
 * Opens an in-app screen for a link. Member tag URLs open a user profile and feed tag URLs open a
 * post, and both return true; any other URL is passed to ChatNavigator, whose result is returned.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.peltavex.teamup.ui.feed.FeedActivity
import com.peltavex.teamup.ui.profile.UserProfileActivity

class UrlRouter(val userId: Long, val context: Context) {

    fun route(url: String): Boolean {
        when {
            url.startsWith("http://member_tag/") || url.startsWith("http://nomember_tag/") -> {
                // The id is the part after the last slash
                val memberId = url.substring(url.lastIndexOf("/") + 1).toLong()

                UserProfileActivity.start(context, userId, memberId)
                return true
            }
            url.startsWith("http://feed_tag/") || url.startsWith("http://nofeed_tag/") -> {
                // As with member ids, the id is the text after the last slash, so a tail of "42"
                // gives 42; a non-numeric tail makes toLong throw NumberFormatException.
                val postId = url.substring(url.lastIndexOf("/") + 1).toLong()

                context.startActivity(FeedActivity.createFeedIntent(context, postId, Intent.FLAG_ACTIVITY_NEW_TASK))
                return true
            }
            else -> {
                val uri = Uri.parse(url)
                return ChatNavigator.navigate(context, uri)
            }
        }
    }

}
