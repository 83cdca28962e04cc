package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * Base of the news fragment: on first attach its fields are filled from the app's graph, and
 * while started it takes PostEvents from the event bus.
 */
public abstract class BaseNewsFragment extends Fragment {
    private boolean injected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            AppComponent.get().inject(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(PostEvent event) {
    }
}
