package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Maps an Observable of one element type to an ObservableSource of another.
 */
public interface StreamTransformer<Upstream, Downstream> {
	ObservableSource<Downstream> transform(Observable<Upstream> upstream);
}
