package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Fragment base of the app's screens.
 */
public abstract class BaseFragment extends Fragment {

    /** The context of the host the fragment is attached to (throws when it is not attached). */
    public Context getAttachedContext() {
        return requireContext();
    }
}
