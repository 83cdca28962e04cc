/*
 * Abstract type that is both an RxJava Observable and Observer, with no members of its own.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class BaseObserver<T> extends Observable<T> implements Observer<T> {

}
