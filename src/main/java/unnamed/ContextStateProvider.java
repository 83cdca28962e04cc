package unnamed;

import android.content.Context;

public interface ContextStateProvider {
    /**
     * Returns the state for the given Android context, wrapped in dj4.
     */
    dj4<s20> provideState(Context context);
}
