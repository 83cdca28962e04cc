package unnamed;

/**
 * What the local file explorer screen asks of its presenter.
 */
public interface FileExplorerView {
    void resetView();

    void loadDirectory(String path);

    void openAppFolder();
}
