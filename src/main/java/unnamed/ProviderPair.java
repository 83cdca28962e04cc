package unnamed;

/**
 * Holds two final references; the constructor does not check them for null.
 */
public class ProviderPair {
    public final ra0 firstProvider;
    public final sa0 secondProvider;

    public ProviderPair(final ra0 firstProvider, final sa0 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
}
