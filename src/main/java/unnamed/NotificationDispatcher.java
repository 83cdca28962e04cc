package unnamed;

import android.content.Context;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.data.model.EventInfo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NotificationDispatcher {

    /**
     * Matched case-insensitively against event.type(); an event whose type is not listed is
     * dropped before any other step.
     */
    public static final List<String> notifyTypes = Arrays.asList(
            "chat.message", "feed.feed", "feed.tagfeed", "feed.reply", "feed.tagreply",
            "counts", "note.note", "note.read", "note.removenote",
            "vote.remind", "vote.end",
            "todo.todo", "todo.remove", "todo.edit", "todo.remind",
            "schedule.schedule", "schedule.remove", "schedule.edit", "schedule.remind"
    );

    /**
     * Neither settings nor infoHandler is set by the constructor; both must be assigned before
     * dispatch runs.
     */
    public ProfileRepository settings;

    public EventHub infoHandler;
    public NotificationPresenter sender;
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
            if (event.type().equalsIgnoreCase(iterator.next())) {
                isKnownType = true;
                break;
            }
        }

        if (!isKnownType) {
            return;
        }

        // Relies on PushEvent.equals; a repeat of any event still in the queue is skipped
        // entirely, including the count handling below.
        if (recentEvents.queue.contains(event)) {
            return;
        }

        // Forwarding to infoHandler depends only on foreground state, not on whether a
        // notification is shown below.
        if (TeamUPApplication.instance.isAppInForeground()){
            final EventInfo eventInfo = event.toEventInfo();
            if (eventInfo != null) {
                infoHandler.handleEvent(eventInfo);
            }
        }

        long myIndex = settings.getMyIndex2()
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(0L)
                .blockingGet();

        // EventInfo events pick a channel by type prefix, so "counts" or an unmatched prefix shows
        // nothing; other events pick a channel by class.
        if (event.shouldNotify(myIndex)) {
            if (event instanceof EventInfo) {
                Disposable notification = sender.build(context, sender.factory.create(context, event));
                if (event.type().startsWith("chat")) {
                    sender.chatChannel.show(notification);
                } else if (event.type().startsWith("feed")) {
                    sender.feedChannel.show(notification);
                } else if (event.type().startsWith("note")) {
                    sender.noteChannel.show(notification);
                } else if (event.type().startsWith("vote")) {
                    sender.voteChannel.show(notification);
                } else if (event.type().startsWith("todo")) {
                    sender.todoChannel.show(notification);
                } else if (event.type().startsWith("schedule")) {
                    sender.scheduleChannel.show(notification);
                }
            } else if (event instanceof FcmChat) {
                Disposable notification = sender.build(context, sender.factory.create(context, event));
                sender.chatChannel.show(notification);
            } else if (event instanceof FcmFeed) {
                Disposable notification = sender.build(context, sender.factory.create(context, event));
                sender.feedChannel.show(notification);
            } else if (event instanceof FcmNote) {
                Disposable notification = sender.build(context, sender.factory.create(context, event));
                sender.noteChannel.show(notification);
            } else if (event instanceof FcmVote) {
                Disposable notification = sender.build(context, sender.factory.create(context, event));
                sender.voteChannel.show(notification);
            } else if (event instanceof FcmTodo) {
                Disposable notification = sender.build(context, sender.factory.create(context, event));
                sender.todoChannel.show(notification);
            } else if (event instanceof FcmSchedule) {
                Disposable notification = sender.build(context, sender.factory.create(context, event));
                sender.scheduleChannel.show(notification);
            }
        }

        if (event instanceof FcmCounts) {
            // an unread count of 0 removes that group's notifications
            FcmCounts counts = (FcmCounts) event;
            kc notificationManager = new kc(context);
            // Only an explicit zero clears a group; -1 leaves it untouched. Each group passes its
            // own number (100, 200, 300) to notificationManager.a.
            if (counts.chatCount != -1L && counts.chatCount == 0) {
                notificationManager.a(100);
                sender.chatChannel.clear();
            }
            if (counts.feedCount != -1L && counts.feedCount == 0) {
                notificationManager.a(200);
                sender.feedChannel.clear();
            }
            if (counts.noteCount != -1L && counts.noteCount == 0) {
                notificationManager.a(300);
                sender.noteChannel.clear();
            }
        }

        // Evicts the oldest entry first so the queue never exceeds 30; every known, new event is
        // recorded, shown or not.
        if (recentEvents.queue.size() >= 30) {
            recentEvents.queue.remove();
        }

        recentEvents.queue.add(event);
    }
}
