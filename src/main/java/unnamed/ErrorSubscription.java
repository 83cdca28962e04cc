package unnamed;

public final class ErrorSubscription extends pi4 {
    public final Throwable error;

    public ErrorSubscription(Throwable error) {
        this.error = error;
    }

    @Override
    public void t(ri4 observer) {
        Throwable e = error;
        // onSubscribe always comes before the error, so the observer gets a subscription first.
        observer.onSubscribe(sk4.INSTANCE);
        observer.onError(e);
    }

}
