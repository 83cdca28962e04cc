/*
 * One-argument Kotlin function that reports a Throwable to a SearchFileViewModel: it maps the
 * error with mapError(it, false) and stores the result in the view model's errorState.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.peltavex.teamup.ui.filecollection.search.SearchFileViewModel;

public final class SearchErrorHandler4 extends Lambda implements Function1 {
    public final int kind;

    public final Object viewModel;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kinds 0, 1 and 2 share one body and behave the same; any other kind throws a
            // NullPointerException.
            case 0:
            case 1:
            case 2:
                Throwable it = (Throwable) obj;
                // Throws if the Throwable passed in is null, before the view model is touched.
                Intrinsics.checkNotNullParameter(it, "it");
                SearchFileViewModel searchFileViewModel = (SearchFileViewModel) this.viewModel;
                searchFileViewModel.errorState.setValue(searchFileViewModel.mapError(it, false));
                return Unit.INSTANCE;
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
