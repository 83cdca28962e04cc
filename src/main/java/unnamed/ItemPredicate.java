/*
 * Declares fetching the next T and testing a single T.
 */
package unnamed;

public interface ItemPredicate<T> {
    T next();

    boolean test(T item);
}
