package unnamed;

/**
 * Answer to a cloud folder listing (getStorageFolders). CloudFolderSelectPresenter's parsers read
 * no member of it.
 */
public class StorageFolderResponse {
}
