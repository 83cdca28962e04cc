package unnamed;

import io.reactivex.functions.Consumer;

/**
 * A failed page load of the image viewer: the error is printed and the pages loaded so far stay.
 */
public class LoadErrorConsumer implements Consumer<Throwable> {
    public final Object owner;

    public LoadErrorConsumer(Object owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
    }
}
