/*
 * Applies a fixed count limit: transform returns the given style with a CountLimit built from
 * limit, and ignores context, key and label.
 */
package unnamed;

public class CountLimitedTransformer implements StyleTransformer {

    public final String key;
    public final String label;
    public final Integer limit;

    public CountLimitedTransformer(String key, String label, Integer limit) {
        this.key = key;
        this.label = label;
        this.limit = limit;
    }

    @Override
    public TextStyle2 transform(TextStyle2 textStyle, TransformContext context) {
        return textStyle.with(new CountLimit(limit));
    }
}
