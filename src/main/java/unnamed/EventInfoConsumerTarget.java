package unnamed;

import com.peltavex.teamup.data.model.EventInfo;

/**
 * A screen that takes the app's server events (EventHub's relay) as they arrive.
 */
public interface EventInfoConsumerTarget {
    void handleEvent(EventInfo eventInfo);
}
