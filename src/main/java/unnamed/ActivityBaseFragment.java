package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Injection base of the feed timeline fragment: on first attach its fields are filled from the app's graph.
 */
public abstract class ActivityBaseFragment extends Fragment {
    private boolean injected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            AppComponent.get().inject(this);
        }
    }
}
