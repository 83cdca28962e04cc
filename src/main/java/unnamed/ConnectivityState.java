package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * One reading of the device's network: the active network's state and type, taken when it is
 * made. Two readings are equal when state and type match, so a stream of them can drop repeats.
 */
public class ConnectivityState {
    public final NetworkInfo.State state;
    public final int type;

    public ConnectivityState(NetworkInfo.State state, int type) {
        this.state = state;
        this.type = type;
    }

    /** Reads the active network; no manager or no active network reads as DISCONNECTED. */
    public static ConnectivityState fromContext(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return new ConnectivityState(NetworkInfo.State.DISCONNECTED, -1);
        }
        return new ConnectivityState(info.getState(), info.getType());
    }

    public NetworkInfo.State getState() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectivityState)) return false;
        ConnectivityState other = (ConnectivityState) o;
        return state == other.state && type == other.type;
    }

    @Override
    public int hashCode() {
        return 31 * (state == null ? 0 : state.hashCode()) + type;
    }
}
