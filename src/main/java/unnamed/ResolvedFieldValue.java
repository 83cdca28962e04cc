/*
 * Field-value wrapper over s25. Its owner must be an f25, and get reads h().o().
 */
package unnamed;

public class ResolvedFieldValue extends s25 {
    public ResolvedFieldValue(final u35 owner, final String name, final String signature) {
        // The last argument is 1 unless the owner is an s35, in which case it is 0.
        super(e25.l, ((f25) owner).a(), name, signature, !(owner instanceof s35) ? 1 : 0);
    }

    @Override
    public Object get() {
        return this.h().o();
    }
}
