package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/** The last push events NotificationDispatcher handled, oldest first, so repeats are skipped. */
public class RecentEvents {
    public final Queue<PushEvent> queue = new ArrayDeque<>();
}
