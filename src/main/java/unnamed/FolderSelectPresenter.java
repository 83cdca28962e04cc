package unnamed;

/**
 * The presenter of the folder picker screen, as the screen holds it.
 */
public interface FolderSelectPresenter {
}
