package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Adds access to an OnBackPressedDispatcher through k, on top of jk.
 */
public interface r4 extends jk {
    OnBackPressedDispatcher k();
}
