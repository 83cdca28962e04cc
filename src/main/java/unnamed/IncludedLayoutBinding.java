package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The binding of a layout included in another one (CalendarFragmentBinding takes one): only its root. */
public final class IncludedLayoutBinding implements ViewBinding {
    public final View root;

    public IncludedLayoutBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
