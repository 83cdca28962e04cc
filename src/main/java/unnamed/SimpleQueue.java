package unnamed;

/**
 * A simple queue interface.
 *
 * @param <T> the contained value type
 */
public interface SimpleQueue<T> {

    /**
     * Offer a single value to the queue.
     *
     * @param value the value to add
     */
    boolean offer(T value);

    /**
     * Clears the queue.
     */
    void clear();

    boolean isEmpty();

    /**
     * poll can throw a checked exception, which callers must handle.
     */
    T poll() throws Exception;

}
