package unnamed;

/**
 * Hears the back key before the input method does; true when it handled the key.
 */
public interface BackKeyListener {
    boolean onBackKey();
}
