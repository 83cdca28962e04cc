/*
 * Turns incoming push events into user notifications. dispatch drops events whose type is not
 * listed or that already sit in the recent-events queue, hands foreground events to infoHandler,
 * reads the user's index synchronously, and when shouldNotify agrees creates a notification whose
 * disposable is filed under its category in sender. Count events with an explicit zero cancel that
 * group's notifications, and every event that got this far is then appended to the bounded
 * history. settings and infoHandler are not set by the constructor and must be assigned before
 * dispatch is called.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.data.model.EventInfo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NotificationDispatcher {

    /**
     * Types matched case-insensitively by dispatch; an event whose type is not listed here is
     * ignored entirely, including its counts handling and its place in the recent-events history.
     */
    public static final List<String> notifyTypes = Arrays.asList(
            "chat.message", "feed.feed", "feed.tagfeed", "feed.reply", "feed.tagreply",
            "counts", "note.note", "note.read", "note.removenote",
            "vote.remind", "vote.end",
            "todo.todo", "todo.remove", "todo.edit", "todo.remind",
            "schedule.schedule", "schedule.remove", "schedule.edit", "schedule.remind"
    );

    /**
     * Source of the current user's index, read on every event that passes the type and repeat
     * checks.
     */
    public ProfileRepository settings;

    /**
     * Receives the EventInfo form of an event, and only while the app is in the foreground.
     */
    public EventHub infoHandler;
    public NotificationPresenter sender;
    /**
     * Repeat detection uses the queue's contains, so it depends on how each event class defines
     * equals.
     */
    public RecentEvents recentEvents;

    public NotificationDispatcher(NotificationFactory factory, DatabaseHelper db) {
        this.recentEvents = new RecentEvents();
        this.sender = new NotificationPresenter(factory);
    }

    // Handles each known event type once, showing its notification and remembering the last 30 events
    public void dispatch(Context context, PushEvent event) {
        boolean isKnownType = false;
        Iterator<String> iterator = notifyTypes.iterator();
        while (iterator.hasNext()) {
            // equalsIgnoreCase means a type such as "Chat.Message" still matches "chat.message".
            if (event.type().equalsIgnoreCase(iterator.next())) {
                isKnownType = true;
                break;
            }
        }

        if (!isKnownType) {
            return;
        }

        // A repeat stops here before any side effect, so it is neither handed on, nor notified,
        // nor counted again.
        if (recentEvents.queue.contains(event)) {
            return;
        }

        // In the background this step is skipped, but the notification path below still runs.
        if (TeamUPApplication.instance.isAppInForeground()){
            final EventInfo eventInfo = event.toEventInfo();
            if (eventInfo != null) {
                infoHandler.handleEvent(eventInfo);
            }
        }

        // Blocks the calling thread until the index is read on the io scheduler; a failed read
        // becomes 0, so shouldNotify still receives a value.
        long myIndex = settings.getMyIndex()
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(0L)
                .blockingGet();

        if (event.shouldNotify(myIndex)) {
            // An EventInfo is routed by its type prefix, while other events are routed by their
            // class; each disposable is kept in its category's channel so a zero count can clear
            // it later.
            if (event instanceof EventInfo) {
                Disposable notification = sender.subscribeNotifications(context, sender.factory.createNotification(context, event));
                if (event.type().startsWith("chat")) {
                    sender.chatChannel.add(notification);
                } else if (event.type().startsWith("feed")) {
                    sender.feedChannel.add(notification);
                } else if (event.type().startsWith("note")) {
                    sender.noteChannel.add(notification);
                } else if (event.type().startsWith("vote")) {
                    sender.voteChannel.add(notification);
                } else if (event.type().startsWith("todo")) {
                    sender.todoChannel.add(notification);
                } else if (event.type().startsWith("schedule")) {
                    sender.scheduleChannel.add(notification);
                }
            } else if (event instanceof ChatRoomEvent) {
                Disposable notification = sender.subscribeNotifications(context, sender.factory.createNotification(context, event));
                sender.chatChannel.add(notification);
            } else if (event instanceof FeedEvent) {
                Disposable notification = sender.subscribeNotifications(context, sender.factory.createNotification(context, event));
                sender.feedChannel.add(notification);
            } else if (event instanceof NotePushEvent) {
                Disposable notification = sender.subscribeNotifications(context, sender.factory.createNotification(context, event));
                sender.noteChannel.add(notification);
            } else if (event instanceof VoteEvent) {
                Disposable notification = sender.subscribeNotifications(context, sender.factory.createNotification(context, event));
                sender.voteChannel.add(notification);
            } else if (event instanceof FcmTodo) {
                Disposable notification = sender.subscribeNotifications(context, sender.factory.createNotification(context, event));
                sender.todoChannel.add(notification);
            } else if (event instanceof FcmScheduleNotification) {
                Disposable notification = sender.subscribeNotifications(context, sender.factory.createNotification(context, event));
                sender.scheduleChannel.add(notification);
            }
        }

        // Runs whether or not shouldNotify allowed a notification above.
        if (event instanceof FcmCounts) {
            // an unread count of 0 removes that group's notifications
            FcmCounts counts = (FcmCounts) event;
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // Only an explicit zero clears a group; -1 leaves it untouched. Each group passes its
            // own number (100, 200, 300) to notificationManager.cancel.
            if (counts.getChat() != -1L && counts.getChat() == 0) {
                notificationManager.cancel(100);
                sender.chatChannel.clear();
            }
            if (counts.getInform() != -1L && counts.getInform() == 0) {
                notificationManager.cancel(200);
                sender.feedChannel.clear();
            }
            if (counts.getNoteInform() != -1L && counts.getNoteInform() == 0) {
                notificationManager.cancel(300);
                sender.noteChannel.clear();
            }
        }

        // Evicts the oldest entry before adding, so the queue never exceeds 30: at 30 entries the
        // head is removed and the new event brings it back to 30.
        if (recentEvents.queue.size() >= 30) {
            recentEvents.queue.remove();
        }

        // Recorded only at the end, so an event whose handling throws earlier is not remembered
        // and can be processed again.
        recentEvents.queue.add(event);
    }
}
