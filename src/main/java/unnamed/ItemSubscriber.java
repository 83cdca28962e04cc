/*
 * Declares callbacks for a subscription, each item, an error and completion.
 */
package unnamed;

import org.reactivestreams.Subscription;

public interface ItemSubscriber<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T item);

    void onError(Throwable error);

    void onComplete();
}
