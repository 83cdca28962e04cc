/*
 * Declares hooks for creating a p6 action mode and for its start and finish.
 */
package unnamed;

public interface SupportActionModeCallbacks {
    p6 onWindowStartingSupportActionMode(p6.a callback);

    void onSupportActionModeStarted(p6 mode);

    void onSupportActionModeFinished(p6 mode);
}
