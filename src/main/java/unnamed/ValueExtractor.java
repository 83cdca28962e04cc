package unnamed;

/**
 * Stateless singleton. The input must be a ValueHolder or the cast throws.
 */
public final class ValueExtractor implements r15 {
	public static final ValueExtractor INSTANCE = new ValueExtractor();

	private ValueExtractor() {
	}

	@Override
	public final Object e(Object object) {
		return ((ValueHolder) object).value;
	}
}
