package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Fragment base of the app's screens.
 */
public abstract class BaseFragment extends Fragment {
}
