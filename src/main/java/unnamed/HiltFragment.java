package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * Fragment base that builds its component manager lazily and injects its members once, on first
 * attach.
 */
public abstract class HiltFragment
        extends Fragment
        implements wh4<Object> {
    public volatile rh4 componentManager;

    public final Object componentManagerLock = new Object();

    public ContextWrapper componentContext;

    // Wraps the base context once and injects the fragment's members.
    public final void inject() {
        // Both onAttach overloads end up here, and this guard keeps injection to a single run.
        if (componentContext == null) {
            componentContext =
                    new th4.a(super.getContext(), this);
            ((ResultHandler) y()).handle((UserListFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach has built the wrapper.
        return componentContext;
    }

    @Override
    public bl.b getDefaultViewModelProviderFactory() {
        bl.b factory = ak3.v(this);
        if (factory != null) return factory;
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach must come from the same activity the existing wrapper was built on.
        boolean sameActivity = contextWrapper == null || rh4.b(contextWrapper) == activity;
        ak3.g(sameActivity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Every inflater used by this fragment is replaced by one built from a th4.a around the
        // default inflater.
        return LayoutInflater.from(new th4.a(layoutInflater, this));
    }

    @Override
    public final Object y() {
        // Double-checked locking. The volatile field publishes the manager to other threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new rh4(this);
                }
            }
        }
        return componentManager.y();
    }
}
