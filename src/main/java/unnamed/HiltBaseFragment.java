/*
 * Base fragment that runs Hilt injection once per instance and makes views and getContext see a
 * Hilt context wrapper. Either onAttach variant calls initInjection, which wraps the framework
 * context, stores the wrapper and injects through the lazily created component manager. The
 * Activity variant first checks that a repeat attach uses the same activity. onGetLayoutInflater
 * and getDefaultViewModelProviderFactory route inflation and view models through Hilt's wrappers.
 */
package unnamed;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper injectedContext;

    @Override
    public Context getContext() {
        // Returns the wrapper, not the framework context. It is null until initInjection has run.
        return injectedContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is given the default factory. The default is returned directly
        // only if Hilt returns null.
        ViewModelProvider.Factory viewModelFactory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
        // The condition holds when nothing has been wrapped yet or when the wrapped context
        // belongs to this same activity.
        ColorUtils.checkState(
                injectedContext == null
                        || FragmentComponentManager.findActivity(injectedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initInjection();
    }

    /**
     * injectedContext doubles as the done flag, so injection runs only once per instance. The
     * subclass must be a TodoListFragment, or the cast throws ClassCastException.
     */
    public final void initInjection() {
        if (injectedContext == null) {
            // super.getContext() is needed because this class's getContext returns
            // injectedContext, which is still null at this point.
            Context context = super.getContext();
            injectedContext = FragmentComponentManager.createContextWrapper(context, this);
            ((NoteFragment_GeneratedInjector) generatedComponent()).inject((TodoListFragment) this);
        }
    }

    /**
     * This uses double-checked locking on the volatile componentManager, so only one FragmentComponentManager is ever
     * created.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflaters are wrapped with this fragment, so views inflated through them see the Hilt
        // context.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
