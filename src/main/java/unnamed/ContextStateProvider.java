package unnamed;

import android.content.Context;
import io.reactivex.Observable;

public interface ContextStateProvider {
    /**
     * Returns the state for the given Android context, wrapped in an Observable.
     */
    Observable<ConnectivityState> provideState(Context context);
}
