package unnamed;

/**
 * Posted on the event bus when posts change: type 1 for one feed (feedIndex), type 2 for a feed
 * group (feedGroupId); code 0 tells that the network came back.
 */
public class PostEvent {
    public int type;
    public int code;
    public long feedGroupId;
    public long feedIndex;

    /** A feed-group event: the group's feeds or settings changed. */
    public static PostEvent create(long feedGroupId) {
        PostEvent event = new PostEvent();
        event.type = 2;
        event.feedGroupId = feedGroupId;
        return event;
    }
}
