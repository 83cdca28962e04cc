/*
 * Stateless singleton that returns a new empty ArrayList on every call or apply, ignoring the
 * apply argument, so no two callers share a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import io.reactivex.functions.Function;

public enum ToArrayListCallable implements Callable<List<Object>>, Function<Object, List<Object>> {
    INSTANCE;

    @Override
    public List<Object> call() throws Exception {
        return new ArrayList<Object>();
    }

    @Override
    public List<Object> apply(Object o) throws Exception {
        return new ArrayList<Object>();
    }
}
