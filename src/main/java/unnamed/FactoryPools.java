/*
 * Wraps a te so that getting an element never returns null and release runs a reset step. b()
 * takes an element from the wrapped te and falls back to the factory when that returns null. a()
 * runs the resetter and then passes the element back to the wrapped te, returning that call's
 * result. For Poolable elements, the state flag a is set false on b() and true on a(). create
 * builds a ve of the given size paired with the no-op resetter.
 */
package unnamed;

import android.util.Log;

public final class FactoryPools {

    public static final class FactoryPool<T> implements te<T> {
        public final te<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(final te<T> pool, final Factory<T> factory, final Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean a(final T arg) {
            // Before release, a Poolable element's flag is set to true. Its state must be a t00.b,
            // or the cast throws ClassCastException.
            if (arg instanceof Poolable) {
                ((t00.b) ((Poolable) arg).getState()).a = true;
            }
            this.resetter.reset(arg);
            return this.pool.a(arg);
        }

        @Override
        public T b() {
            T element = this.pool.b();
            if (element == null) {
                element = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    // the message is built but not logged
                    new StringBuilder("Created new ").append(element.getClass()).toString();
                }
            }
            // The flag is cleared on every handed-out element, whether it was reused or newly
            // created, so a() and b() always leave opposite values.
            if (element instanceof Poolable) {
                ((t00.b) ((Poolable) element).getState()).a = false;
            }
            return element;
        }
    }

    /**
     * Default resetter that leaves items unchanged; create uses it for every pool it builds.
     */
    public static final Resetter<Object> noOpResetter;

    static {
        noOpResetter = new Resetter<Object>() {
            @Override
            public void reset(Object item) {
            }
        };
    }

    /**
     * The size goes only to the ve constructor. Elements are made by the factory on demand, not
     * ahead of time.
     */
    public static <T extends Poolable> te<T> create(int size, Factory<T> factory) {
        ve pool = new ve<>(size);
        Resetter resetter = noOpResetter;
        FactoryPool<T> factoryPool = new FactoryPool<>(pool, factory, resetter);
        return factoryPool;
    }

    public interface Resetter<T> {
        void reset(T arg);
    }

    public interface Poolable {
        t00 getState();
    }

    public interface Factory<T> {
        T create();
    }

}
