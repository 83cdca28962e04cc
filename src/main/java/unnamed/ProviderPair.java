/*
 * Immutable holder for a FirstProvider and a SecondProvider, set once in the constructor.
 */
package unnamed;

public class ProviderPair {
    public final FirstProvider firstProvider;
    public final SecondProvider secondProvider;

    public ProviderPair(final FirstProvider firstProvider, final SecondProvider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
}
