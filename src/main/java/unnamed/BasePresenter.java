package unnamed;

/**
 * Lifecycle calls a screen hands on to its presenter; each does nothing unless overridden.
 */
public interface BasePresenter {

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
