/*
 * Describes one feed push notification, either a summary or a single post or reply, for the
 * BaseNotification machinery. The constructor turns the server's type string into a PushFeedType;
 * a reply whose own id differs from its parent id becomes a reply to a reply. The getters then
 * supply the title, text, channel, large icon and timestamp, and populateIntent puts the feed and
 * reply ids into the intent that opens the item. Summaries show the app name and a hidden-content
 * text instead of names. The popup check reads the static application and AppSettings instances,
 * so both must exist before it is called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.rnc.R;

public class PushFeedNotification extends BaseNotification {
    /**
     * Android vibration patterns alternate off and on times in milliseconds: wait 50, vibrate 100,
     * wait 50, vibrate 200.
     */
    public static final long[] vibratePattern = new long[] {50, 100, 50, 200};

    /**
     * Each constant maps a server type key to a format string. REPLY and CHILD_REPLY share
     * "feed.reply", and the key lookup meets REPLY first, so CHILD_REPLY is reached only by the id
     * check in the constructor. Tagged types format with the author alone.
     */
    public enum PushFeedType {
        POST("feed.feed", R.string.push_feed_normal_format, false),
        POST_TAG("feed.tagfeed", R.string.push_tag_feed_format, true),
        REPLY("feed.reply", R.string.push_reply_normal_format, false),
        REPLY_TAG("feed.tagreply", R.string.push_tag_reply_format, true),
        CHILD_REPLY("feed.reply", R.string.push_reply_to_reply_normal_format, false);

        public final int formatResId;
        public String key;
        public boolean tagged;

        PushFeedType(String key, int formatResId, boolean tagged) {
            this.key = key;
            this.formatResId = formatResId;
            this.tagged = tagged;
        }
    }

    public PushFeedType type;
    public boolean isSummary;
    public int notificationId;
    public long timestamp; // in milliseconds
    public String titleName;
    public String boardName;
    public String authorName;
    public String contentText;
    public Bitmap icon;
    public long feedSeq;
    public long focusedReplyId;
    public long focusedParentId;
    /**
     * Filled from the factories' last argument, justInfo; it selects the FEED channel and allows
     * popups.
     */
    public boolean isFeed = false;

    /**
     * A summary carries no names or text, and its reply ids of 0 and 0 make a "feed.reply" key
     * resolve to plain REPLY.
     */
    public static PushFeedNotification createSummary(
        String type_, Bitmap billboardImg, long billboardSeq, long timestamp,
        int notificationId, boolean justInfo) {
        return new PushFeedNotification(type_, billboardImg, billboardSeq, timestamp, notificationId,
                                        null, null, null, null, true,
                                        0, 0, justInfo);
    }

    public static PushFeedNotification createFeed(
        String type_, Bitmap billboardImg,
        long billboardSeq, long timestamp, int notificationId,
        String titleName, String boardName, String authorName, String contentText,
        long focusedReplyId, long focusedParentId, boolean justInfo) {
        return new PushFeedNotification(type_, billboardImg, billboardSeq, timestamp, notificationId,
                                        titleName, boardName, authorName, contentText, false,
                                        focusedReplyId, focusedParentId, justInfo);
    }

    public PushFeedNotification(String type_, Bitmap billboardImg, long billboardSeq,
                                 long timestamp, int notificationId,
                                 String titleName, String boardName, String authorName, String contentText,
                                 boolean isSummary, long focusedReplyId, long focusedParentId, boolean isFeed) {
        // Example: reply 15 under parent 10 becomes CHILD_REPLY, while equal ids become REPLY
        // through the loop. A key with no match leaves type null, which getContentText reads for
        // any notification that is not a summary.
        if (type_.equals("feed.reply") && focusedReplyId != focusedParentId) {
            type = PushFeedType.CHILD_REPLY;
        } else {
            type = null;
            for(PushFeedType t : PushFeedType.values()) {
                if (t.key.equals(type_)) {
                    type = t;
                    break;
                }
            }
        }

        this.icon = billboardImg;
        this.feedSeq = billboardSeq;
        this.timestamp = timestamp;
        this.notificationId = notificationId;
        this.titleName = titleName;
        this.boardName = boardName;
        this.authorName = authorName;
        this.contentText = contentText;
        this.isSummary = isSummary;
        this.focusedReplyId = focusedReplyId;
        this.focusedParentId = focusedParentId;
        this.isFeed = isFeed;
    }

    @Override
    public boolean isChatAllowed() {
        // Needs isFeed, and then either the app in the foreground or the user's show-all-popups
        // setting.
        return isFeed && (TeamUPApplication.instance.isAppInForeground() || AppSettings.instance.getShowAllChatPopup());
    }

    @Override
    public int getNotificationId() {
        return notificationId;
    }

    @Override
    public String getChannelId() {
        return isFeed ? NotificationChannelType.FEED.label : NotificationChannelType.OTHERS.label;
    }

    @Override
    public Bitmap getLargeIcon() {
        return icon;
    }

    @Override
    public String getTitle(Context ctx) {
        if (isSummary) {
            return ctx.getString(R.string.app_name);
        }
        // Formats push_title_format with the title name first and the board name second.
        String title = ctx.getString(R.string.push_title_format, titleName, boardName);
        return title;
    }

    @Override
    public String getContentText(Context ctx) {
        if (isSummary) {
            return ctx.getString(R.string.push_feed_hide_format);
        } else {
            // Tagged formats take only the author name; the others take the author and the content
            // text.
            if (type.tagged) {
                return ctx.getString(type.formatResId, authorName);
            }
            return ctx.getString(type.formatResId, authorName, contentText);
        }
    }

    @Override
    public int getRequestCode() {
        return 200;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public long getTimestamp() {
        // A timestamp of 0 means none was given, so the current time is used.
        return timestamp != 0 ? timestamp : System.currentTimeMillis();
    }

    @Override
    public void populateIntent(Intent intent) {
        // The receiving screen reads these extras to open the feed and focus the reply; the intent
        // type is set to "Feed".
        intent.putExtra("FeedSeq", feedSeq);
        intent.putExtra("focusedReply", focusedReplyId);
        intent.putExtra("focusedReplyParent", focusedParentId);
        intent.setType("Feed");
    }
}
