/*
 * Holds a six-char escape buffer prefilled with a backslash at slot 0 and zeros at slots 2 and 3,
 * leaving slots 1, 4 and 5 unset, plus a helper that throws for a bad input code.
 */
package unnamed;

public final class JsonEscaper {

  public TextOutputBuffer writer;

  public final char[] escapeBuffer = new char[6];

  static {
    char[] chars = JsonCharTables.HEX_DIGITS.clone();
    byte[] bytes = JsonCharTables.HEX_DIGIT_BYTES.clone();
  }

  public JsonEscaper() {
    escapeBuffer[0] = '\\';
    escapeBuffer[2] = '0';
    escapeBuffer[3] = '0';
  }


  public static void throwBadEscape(int input) {
    throw new IllegalArgumentException(EncodingErrors.describe(input));
  }
}
