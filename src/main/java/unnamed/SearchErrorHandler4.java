package unnamed;

import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel;

public final class SearchErrorHandler4 extends LambdaBase implements Function1<Throwable, UnitValue> {
    public final int kind;

    public final Object viewModel;

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0, 1 and 2 share one path: the error is mapped with false and posted to
        // errorState. Other kinds throw NullPointerException.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                Throwable it = (Throwable) obj;
                Intrinsics.f(it, "it");
                SearchFileViewModel searchFileViewModel = (SearchFileViewModel) this.viewModel;
                searchFileViewModel.errorState.k(searchFileViewModel.mapError(it, false));
                return UnitValue.INSTANCE;
            default:
                throw null;
        }
    }

    public SearchErrorHandler4(int i, Object obj) {
        super(1);
        this.kind = i;
        this.viewModel = obj;
    }
}
