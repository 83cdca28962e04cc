/*
 * Single-method callback that hands a NoteSentFragment to its implementer.
 */
package unnamed;

public interface EventCallback {
    void onEvent(NoteSentFragment fragment);
}
