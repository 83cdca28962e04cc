/*
 * Stateless singleton function that returns the value field of its argument cast to ValueHolder.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ValueExtractor implements Function1 {
	public static final ValueExtractor INSTANCE = new ValueExtractor();

	private ValueExtractor() {
	}

	@Override
	public final Object invoke(Object object) {
		return ((ValueHolder) object).value;
	}
}
