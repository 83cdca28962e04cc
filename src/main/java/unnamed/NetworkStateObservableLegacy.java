package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import io.reactivex.Observable;

/**
 * The network watch for devices without network callbacks: each connectivity broadcast pushes a
 * freshly read ConnectivityState, starting with the current one; repeats are dropped. Disposing
 * unregisters the receiver.
 */
public class NetworkStateObservableLegacy implements ContextStateProvider {

    @Override
    public Observable<ConnectivityState> provideState(final Context context) {
        return Observable.<ConnectivityState>create(emitter -> {
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(ConnectivityState.fromContext(context));
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            emitter.setCancellable(() -> {
                try {
                    context.unregisterReceiver(receiver);
                } catch (Exception ignored) {
                }
            });
        }).startWith(ConnectivityState.fromContext(context)).distinctUntilChanged();
    }
}
