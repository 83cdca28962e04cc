package unnamed;

import com.peltavex.teamup.data.model.EventInfo;

/**
 * A message received by push. type() names its kind ("chat...", "feed...", "counts", ...); the
 * other members have defaults, and each kind overrides those that apply to it under one of the
 * names below.
 */
public interface PushEvent {
    String type();

    /** The event this push carries, or null for pushes that carry none. */
    default EventInfo toEventInfo() {
        return asEventInfo();
    }

    default EventInfo asEventInfo() {
        return getEvent();
    }

    default EventInfo getEvent() {
        return null;
    }

    /** Whether the user with this index should be notified of it. */
    default boolean shouldNotify(long userIndex) {
        return isOtherUser(userIndex);
    }

    default boolean isOtherUser(long userIndex) {
        return isVisible(userIndex);
    }

    default boolean isVisible(long userIndex) {
        return true;
    }

    default boolean isExpired(long time) {
        return false;
    }
}
