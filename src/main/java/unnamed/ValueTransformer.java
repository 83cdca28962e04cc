/*
 * Holds one v26; a returns target.e(value) and ignores segment.
 */
package unnamed;

public class ValueTransformer implements b26 {

	public final v26 value;

	public ValueTransformer(v26 v) {
		value = v;
	}

	@Override
	public t26 a(t26 target, j16 segment) {
		target = target.e(value);
		return target;
	}
}
