/*
 * Reports connectivity as a stream. Each subscription registers a NetworkStateCallback for a
 * default NetworkRequest, and disposal unregisters the callback held in networkCallback, which
 * each new subscription overwrites.
 */
package unnamed;

import io.reactivex.functions.Action;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

@TargetApi(21)
public class NetworkStateObservable implements ContextStateProvider {

    public ConnectivityManager.NetworkCallback networkCallback;

    @Override
    public Observable<ConnectivityState> provideState(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // startWith runs before distinctUntilChanged, so the state read from the context comes
        // first, and a first callback state equal to it is dropped.
        return Observable.create(new ObservableOnSubscribe<ConnectivityState>() {
            @Override
            public void subscribe(final ObservableEmitter<ConnectivityState> emitter) throws Exception {

                networkCallback = new NetworkStateCallback(NetworkStateObservable.this, emitter, context);
                NetworkRequest request = new NetworkRequest.Builder().build();
                connectivityManager.registerNetworkCallback(request, networkCallback);

            }
        }).doOnDispose(new Action() {
            @Override
            public void run() {
                try {
                    // Any exception from unregistering is swallowed, so disposal does not throw.
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                } catch (Exception ignored) {}
            }
        }).startWith(ConnectivityState.fromContext(context)).distinctUntilChanged();
    }
}
