package unnamed;

import androidx.lifecycle.ViewModelProvider;
import java.util.Set;

public interface SubscriptionSource {

    /**
     * Returned as a Set, so each ViewModelProvider.Factory entry appears at most once.
     */
    Set<ViewModelProvider.Factory> getSubscriptions();
}
