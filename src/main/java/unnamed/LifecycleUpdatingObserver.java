/*
 * Whenever the adapter reports a data-set change, makes the enforcer recompute the fragments'
 * maximum lifecycle, passing true as the data-set-changed flag.
 */
package unnamed;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public class LifecycleUpdatingObserver extends FragmentStateAdapter.DataSetChangeObserver {
    public final FragmentStateAdapter.FragmentMaxLifecycleEnforcer updateHandler;

    public LifecycleUpdatingObserver(FragmentStateAdapter.FragmentMaxLifecycleEnforcer updateHandler) {
        super(null);
        this.updateHandler = updateHandler;
    }

    @Override
    public void onChanged() {
        updateHandler.updateFragmentMaxLifecycle(true);
    }
}
