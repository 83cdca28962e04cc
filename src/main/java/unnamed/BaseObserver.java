package unnamed;

/**
 * Abstract base that is both an observable and an observer of T.
 */
public abstract class BaseObserver<T> extends RxObservable<T> implements RxObserver<T> {

}
