package unnamed;

import io.reactivex.functions.Consumer;

/**
 * A failed team file load: the presenter shows the failure and ends its loading state.
 */
public final class LoadErrorHandler implements Consumer<Throwable> {
    public final TeamFileListPresenter presenter;

    public LoadErrorHandler(TeamFileListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        error.printStackTrace();
        presenter.onLoadError(error);
    }
}
