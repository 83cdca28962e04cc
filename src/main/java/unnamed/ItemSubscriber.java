package unnamed;

/**
 * Same four signals as a Reactive Streams Subscriber; T is the item type.
 */
public interface ItemSubscriber<T> {
    void onSubscribe(u56 subscription);

    void onNext(T item);

    void onError(Throwable error);

    void onComplete();
}
