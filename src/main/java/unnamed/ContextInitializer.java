package unnamed;

import android.content.Context;

/**
 * A single-method interface, so a lambda can implement it.
 */
public interface ContextInitializer {
    /**
     * Initializes using the given context.
     */
    void initialize(Context context);
}
