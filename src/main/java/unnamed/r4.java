package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

/**
 * Adds access to an OnBackPressedDispatcher through k, on top of LifecycleOwner.
 */
public interface r4 extends LifecycleOwner {
    OnBackPressedDispatcher k();
}
