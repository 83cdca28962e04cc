package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Availability and loss both push a freshly computed s20.b(context). Subscribers get recomputed
 * state, not a fixed up or down flag.
 */
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final Context context;
    public final w20 stateSubject;

    public NetworkStateCallback(final w20 stateSubject, final Context context) {
        this.stateSubject = stateSubject;
        this.context = context;
    }

    @Override
    public void onAvailable(Network network) {
        stateSubject.b.onNext(s20.b(context));
    }

    @Override
    public void onLost(Network network) {
        stateSubject.b.onNext(s20.b(context));
    }
}
