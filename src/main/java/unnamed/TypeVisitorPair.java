/*
 * A b26 whose a method applies the stored v26 transform to the given t26.
 */
package unnamed;

public class TypeVisitorPair implements b26 {
    public final String key;
    public final String label;
    public final v26 transform;

    public TypeVisitorPair(final String key, final String label, final v26 transform) {
        this.key = key;
        this.label = label;
        this.transform = transform;
    }

    @Override
    public t26 a(final t26 span, final j16 h) {
        // h, key and label are not used here. The result is whatever span.a returns for the
        // transform.
        return span.a(this.transform);
    }
}
