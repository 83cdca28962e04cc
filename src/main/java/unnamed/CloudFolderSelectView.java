package unnamed;

/**
 * The folder picker screen as its presenter sees it.
 */
public interface CloudFolderSelectView {
}
