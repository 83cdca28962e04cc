/*
 * Lifecycle contract for work that can be started, paused, cleared and queried for its state.
 */
package unnamed;

public interface Playback {

    void clear();

    boolean isPaused();

    boolean isStopped();

    void start();

    boolean isStarted();

    boolean isRunning();

    void pause();

    boolean matches(Playback other);
}
