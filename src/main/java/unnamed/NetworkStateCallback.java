package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import io.reactivex.ObservableEmitter;

/**
 * Availability and loss both push a freshly computed ConnectivityState. Subscribers get recomputed
 * state, not a fixed up or down flag.
 */
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final Context context;
    public final NetworkStateObservable strategy;
    public final ObservableEmitter<ConnectivityState> stateSubject;

    public NetworkStateCallback(final NetworkStateObservable strategy, final ObservableEmitter<ConnectivityState> stateSubject,
                                final Context context) {
        this.strategy = strategy;
        this.stateSubject = stateSubject;
        this.context = context;
    }

    @Override
    public void onAvailable(Network network) {
        stateSubject.onNext(ConnectivityState.fromContext(context));
    }

    @Override
    public void onLost(Network network) {
        stateSubject.onNext(ConnectivityState.fromContext(context));
    }
}
