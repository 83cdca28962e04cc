/*
 * Builds the saved-state Bundle for the activity's fragments. It first lowers the fragment
 * manager's states to CREATED, then moves the fragment lifecycle registry to stopped. Last, it
 * stores the fragment manager's saved state under a fixed key, leaving the Bundle empty when that
 * state is null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public class ActivityStateProvider implements SavedStateRegistry.SavedStateProvider {

    public final ParentActivity activity;

    public ActivityStateProvider(ParentActivity activity) {
        this.activity = activity;
    }

    @Override public Bundle saveState() {
        Bundle outState = new Bundle();
        // repeats while markState reports a change
        while (ParentActivity.markState(activity.getSupportFragmentManager(), Lifecycle.State.CREATED)) {
        }

        activity.fragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Parcelable p = activity.fragments.host.fragmentManager.saveAllState();
        if (p != null) {
            outState.putParcelable("android:support:fragments", p);
        }
        return outState;
    }
}
