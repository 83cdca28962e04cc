/*
 * Collects RxJava disposables so they can all be dropped at once, guarding its list with its own
 * monitor. add stores an item in a lazily created list, delete takes one out without disposing it,
 * remove takes it out and disposes it, and dispose flips a one-way flag, detaches the list under
 * the lock and disposes each stored item after releasing it. Once disposed, add disposes any
 * incoming item at once instead of keeping it.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.disposables.DisposableContainer;

public final class DisposableSet implements Disposable, DisposableContainer {

    /**
     * Null until the first add and again after dispose; read and replaced only while holding the
     * lock on this.
     */
    public List<Disposable> disposables;

    /**
     * Volatile so the unlocked early checks see the latest value; each method checks again inside
     * the lock because another thread may dispose in between.
     */
    public volatile boolean disposed;


    /**
     * Like delete, but the removed item is also disposed.
     */
    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<Disposable> ds = this.disposables;
                    if (ds == null) {
                        ds = new LinkedList<Disposable>();
                        this.disposables = ds;
                    }

                    ds.add(d);

                    return true;
                }
            }
        }
        // Reached only once the set is disposed: the late item is disposed here so it doesn't go
        // unreleased, and false tells the caller it was not kept.
        d.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }

        synchronized (this) {
            if (this.disposed) {
                return false;
            }

            List<Disposable> discare = this.disposables;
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
        List<Disposable> list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            list = this.disposables;
            disposables = null;
        }

        // Items are disposed after the lock is released; one failing item does not stop the rest,
        // and non-fatal errors are gathered and thrown after the loop.
        if (list != null) {
            List<Throwable> errors = null;

            for (Disposable disposable : list) {
                try {
                    disposable.dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }

            if (errors != null) {
                // A single error goes through wrapOrThrow (checked ones get wrapped); two or more
                // are thrown together as one CompositeException.
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow(errors.get(0));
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
