package unnamed;

/**
 * The screen that shows the local file explorer.
 */
public interface ExplorerHost {
    void finish();
}
