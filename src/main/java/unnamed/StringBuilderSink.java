package unnamed;

/**
 * Buffers the characters to a StringBuilder buffer.
 * To pull the characters out as a single string,
 * use the {@link #toString()} method.
 *
 */
public class StringBuilderSink implements Comment {
    public StringBuilder builder;

    public StringBuilderSink(
            char[] original, int length) {

        // 16 spare chars beyond the initial text leave room for small appends. length must not
        // exceed original.length.
        builder = new StringBuilder(length+16);
        builder.append(original, 0, length);
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
