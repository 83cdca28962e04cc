package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A push notification of one kind (chat, feed, note, vote, todo), as NotificationPresenter shows
 * it: its channel, title, text, icon, time, and the intent that a tap opens.
 */
public abstract class BaseNotification {

    /** Whether it may pop up (heads-up with sound and vibration) now. */
    public abstract boolean isChatAllowed();

    public abstract String getChannelId();

    public abstract int getNotificationId();

    public abstract int getPriority();

    public abstract String getTitle(Context context);

    public abstract String getContentText(Context context);

    public abstract Bitmap getLargeIcon();

    public abstract long getTimestamp();

    /** Puts what the tapped notification opens into the intent. */
    public abstract void populateIntent(Intent intent);

    /** Keeps the pending intents of the kinds apart; by default the notification's id. */
    public int getRequestCode() {
        return getNotificationId();
    }

    public String getCategory() {
        return null;
    }

    public int getBadgeCount() {
        return 0;
    }
}
