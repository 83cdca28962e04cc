/*
 * Holds two strings and a nullable Integer given at construction; as a b26 it rebuilds a t26 with
 * that Integer swapped in.
 */
package unnamed;

public class TaskAttributeUpdater implements b26 {
    public final String firstValue;
    public final String secondValue;
    public final Integer numberValue;

    public TaskAttributeUpdater(final String firstValue, final String secondValue, final Integer numberValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.numberValue = numberValue;
    }

    // Returns a copy of source that carries numberValue in place of its own value
    @Override
    public t26 a(final t26 source, final j16 owner) {
        Integer value = this.numberValue;
        // Arguments follow t26's constructor order, not letter order, and value is the eighth. A
        // null numberValue is passed through as null.
        return new t26(source.a, source.b, source.c, source.d, source.e, source.f, source.g, value, source.j,
                source.n, source.o, source.p, source.q, source.m, source.i, source.k, source.l);
    }
}
