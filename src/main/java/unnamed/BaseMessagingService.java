package unnamed;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Injection base of the push receiver: its fields are filled from the app's graph before its own
 * onCreate runs (as PollingService does for the plain services).
 */
public abstract class BaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onCreate() {
        AppComponent.get().inject(this);
        super.onCreate();
    }
}
