package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * getContext returns the wrapped context, which stays null until initInjection runs on attach.
 */
public abstract class HiltBaseFragment extends Fragment implements wh4<Object> {
    public volatile rh4 componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper injectedContext;

    @Override
    public Context getContext() {
        return injectedContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory viewModelFactory = ColorUtils.getViewModelFactory(this);
        if (viewModelFactory != null) {
            return viewModelFactory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initInjection();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching to a different activity fails this check, as the message states.
        ColorUtils.checkState(
                injectedContext == null
                        || rh4.b(injectedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initInjection();
    }

    /**
     * injectedContext doubles as the done flag, so injection runs only once per instance. The
     * subclass must be a NoteFragment, or the cast throws ClassCastException.
     */
    public final void initInjection() {
        if (injectedContext == null) {
            // super.getContext is used because the overridden getContext would still return null
            // here.
            Context context = super.getContext();
            injectedContext = new th4.a(context, this);
            ((NoteFragment_GeneratedInjector) y()).inject((NoteFragment) this);
        }
    }

    /**
     * This uses double-checked locking on the volatile componentManager, so only one rh4 is ever
     * created.
     */
    @Override
    public final Object y() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new rh4(this);
                }
            }
        }
        return componentManager.y();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rewrapped so that inflated views receive the wrapped context.
        return LayoutInflater.from(
                new th4.a(layoutInflater, this));
    }
}
