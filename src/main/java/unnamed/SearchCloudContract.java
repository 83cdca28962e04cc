package unnamed;

/**
 * The presenter side of the cloud search screen (SearchCloudPresenter).
 */
public interface SearchCloudContract {
}
