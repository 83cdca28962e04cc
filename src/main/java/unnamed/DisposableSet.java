package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class DisposableSet implements wj4, qk4 {

    public List<wj4> disposables;

    public volatile boolean disposed;


    /**
     * Like c, but the removed item is also disposed.
     */
    @Override
    public boolean a(wj4 disposable) {
        if (c(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean b(wj4 d) {
        xk4.b(d, "d is null");
        // The volatile flag is read as a fast path and rechecked under the lock. An add that races
        // dispose is therefore disposed either by dispose or here, never kept.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<wj4> ds = this.disposables;
                    if (ds == null) {
                        ds = new LinkedList<wj4>();
                        this.disposables = ds;
                    }

                    ds.add(d);

                    return true;
                }
            }
        }
        // Reached only after disposal: the item is disposed immediately and false is returned.
        d.dispose();
        return false;
    }

    /**
     * Removes without disposing. Returns false if the item is absent or the set is already
     * disposed.
     */
    @Override
    public boolean c(wj4 disposable) {
        xk4.b(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }

        synchronized (this) {
            if (this.disposed) {
                return false;
            }

            List<wj4> discare = this.disposables;
            if (discare == null || !discare.remove(disposable)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List<wj4> list;
        // The list is detached under the lock and disposed outside it, so item callbacks never run
        // while holding the monitor. A second call returns early.
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            list = this.disposables;
            disposables = null;
        }

        if (list != null) {
            List<Throwable> errors = null;

            // Every item is disposed even if some throw. A single error is rethrown alone, and
            // several are wrapped in a CompositeException.
            for (wj4 disposable : list) {
                try {
                    disposable.dispose();
                } catch (Throwable ex) {
                    ak3.f0(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }

            if (errors != null) {
                if (errors.size() == 1) {
                    throw jx4.d(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
