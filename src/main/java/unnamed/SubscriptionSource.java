package unnamed;

import java.util.Set;

public interface SubscriptionSource {

    /**
     * Returned as a Set, so each bl.b entry appears at most once.
     */
    Set<bl.b> getSubscriptions();
}
