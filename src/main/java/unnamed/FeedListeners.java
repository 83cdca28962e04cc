/*
 * Process-wide observer registry for feed changes: listeners are kept in one static set, and each
 * notify method passes its arguments unchanged to the matching callback of every registered
 * listener.
 */
package unnamed;

import com.peltavex.teamup.data.model.FeedInfo;

import java.util.HashSet;

public class FeedListeners {

    /**
     * Being a HashSet, a listener added twice is called once per event, and call order is not
     * defined; changing the set from inside a callback during a notify loop throws
     * ConcurrentModificationException.
     */
    public static HashSet<FeedListener> listeners = new HashSet<FeedListener>();

    /**
     * Implementers must handle all six events, even ones they ignore.
     */
    public interface FeedListener {
        public void deleteFeed(long feedId);
        public void onFeedAdded(FeedInfo feed);
        public void onFeedUpdated(FeedInfo feed);
        public void onFeedRenamed(long feedId, String name);
        public void onFeedPinned(FeedInfo feed);
        public void onFeedRemoved(FeedInfo feed);
    }

    public static void notifyFeedDeleted(long feedId) {
        for(FeedListener listener: listeners) {
            listener.deleteFeed(feedId);
        }
    }

    public static void notifyFeedAdded(FeedInfo feed) {
        for(FeedListener listener: listeners) {
            listener.onFeedAdded(feed);
        }
    }

    public static void notifyFeedUpdated(FeedInfo feed) {
        for(FeedListener listener: listeners) {
            listener.onFeedUpdated(feed);
        }
    }

    public static void notifyFeedRenamed(long feedId, String name) {
        for(FeedListener listener: listeners) {
            listener.onFeedRenamed(feedId, name);
        }
    }

    public static void notifyFeedPinned(FeedInfo feed) {
        for(FeedListener listener: listeners) {
            listener.onFeedPinned(feed);
        }
    }

    public static void notifyFeedRemoved(FeedInfo feed) {
        for(FeedListener listener: listeners) {
            listener.onFeedRemoved(feed);
        }
    }
}
