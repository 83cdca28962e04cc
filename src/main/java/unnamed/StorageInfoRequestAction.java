package unnamed;

import io.reactivex.functions.Action;

/**
 * Ends the folder picker's loading state once the storage info request is over.
 */
public final class StorageInfoRequestAction implements Action {
    public final CloudFolderSelectPresenter presenter;

    public StorageInfoRequestAction(CloudFolderSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() throws Exception {
        presenter.onLoadStart();
    }
}
