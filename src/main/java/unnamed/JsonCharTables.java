/*
 * Fills lookup tables indexed by character code, once, at class load. The 256-entry tables take
 * any byte value, while ESCAPE_LETTERS and HEX_VALUES have 128 entries and take only ASCII codes.
 * Later tables start as copies of earlier ones, so the static blocks must keep their textual
 * order.
 */
package unnamed;

import java.util.Arrays;

/**
 * Character lookup tables used when reading and writing JSON text.
 */
public final class JsonCharTables {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Byte form of each hex digit; all are ASCII, so the cast loses nothing.
     */
    public static final byte[] HEX_DIGIT_BYTES = new byte[HEX_DIGITS.length];
    static {
        for (int i = 0, len = HEX_DIGIT_BYTES.length; i < len; ++i) {
            HEX_DIGIT_BYTES[i] = (byte) HEX_DIGITS[i];
        }
    }

    /**
     * 0 means no escaping, -1 marks control codes 0 to 31, and 1 marks the quote and backslash.
     */
    public static final int[] ASCII_ESCAPES;
    static {
        int[] esc = new int[256];
        // Control characters need escaping
        for (int i = 0; i < 32; ++i) {
            esc[i] = -1;
        }
        // And mark default quoting too...
        esc['"'] = 1;
        esc['\\'] = 1;
        ASCII_ESCAPES = esc;
    }

    public static final int[] UTF8_ESCAPES;
    static {
        int[] esc = new int[ASCII_ESCAPES.length];
        System.arraycopy(ASCII_ESCAPES, 0, esc, 0, esc.length);
        // Example: 0xC3 & 0xE0 is 0xC0, so it gets 2; a continuation byte such as 0x80 matches no
        // pattern and gets -1.
        for (int i = 128; i < 256; ++i) {
            int code;
            // Lead bytes of multi-byte UTF-8 sequences, by sequence length
            if ((i & 0xE0) == 0xC0) {
                // 2 bytes
                code = 2;
            } else if ((i & 0xF0) == 0xE0) {
                // 3 bytes
                code = 3;
            } else if ((i & 0xF8) == 0xF0) {
                // 4 bytes
                code = 4;
            } else {
                // invalid
                code = -1;
            }
            esc[i] = code;
        }
        UTF8_ESCAPES = esc;
    }

    public static final int[] UNQUOTED_CHARS;
    static {
        int[] unq = new int[256];
        Arrays.fill(unq, -1);
        // Starting at 33 leaves space and the control codes at -1; a code becomes 0 only if it is
        // a Java identifier part or one of the symbols below.
        for (int i = 33; i < 256; ++i) {
            if (Character.isJavaIdentifierPart((char)i)) {
                unq[i] = 0;
            }
        }
        unq['@'] = 0;
        unq['#'] = 0;
        unq['*'] = 0;
        unq['-'] = 0;
        unq['+'] = 0;
        UNQUOTED_CHARS = unq;
    }

    public static final int[] UNQUOTED_NAME_CHARS;
    static {
        int[] unq = new int[256];
        System.arraycopy(JsonCharTables.UNQUOTED_CHARS, 0, unq, 0, 256);
        Arrays.fill(unq, 128, 128, 0);
        UNQUOTED_NAME_CHARS = unq;
    }

    public static final int[] WHITESPACE_ESCAPES;
    static {
        // The upper half comes from UTF8_ESCAPES. Control codes are -1 except tab at 0, while
        // newline, carriage return and '*' hold their own codes; other ASCII entries stay 0.
        int[] ws = new int[256];
        System.arraycopy(JsonCharTables.UTF8_ESCAPES, 128, ws, 128, 128);
        Arrays.fill(ws, 0, 32, -1);
        ws['\t'] = 0;
        ws['\n'] = '\n';
        ws['\r'] = '\r';
        ws['*'] = '*';
        WHITESPACE_ESCAPES = ws;

        int[] wsCodes = new int[256];
        System.arraycopy(JsonCharTables.UTF8_ESCAPES, 128, wsCodes, 128, 128);
        Arrays.fill(wsCodes, 0, 32, -1);
        wsCodes[' '] = 1;
        wsCodes['\t'] = 1;
        wsCodes['\n'] = '\n';
        wsCodes['\r'] = '\r';
        wsCodes['/'] = '/';
        wsCodes['#'] = '#';
    }

    /**
     * Maps characters that need escaping to the letter of their backslash escape;
     * other control characters are -1.
     */
    public static final int[] ESCAPE_LETTERS;
    static {
        int[] esc = new int[128];
        for (int i = 0; i < 32; ++i) { esc[i] = -1; }
        esc['\"'] = '\"';
        esc['\\'] = '\\';
        esc['\b'] = 'b';
        esc['\t'] = 't';
        esc['\f'] = 'f';
        esc['\n'] = 'n';
        esc['\r'] = 'r';
        ESCAPE_LETTERS = esc;
    
        // Example: 'c' is 'a' + 2, so it maps to 10 + 2 = 12; this block assigns HEX_VALUES, which
        // is declared below.
        int[] hex = new int[128];
        Arrays.fill(hex, -1);
        for (int i = 0; i < 10; ++i) {
            hex['0'+i] = i;
        }
        for (int i = 0; i < 6; ++i) {
            hex['a'+i] = 10 + i;
            hex['A'+i] = 10 + i;
        }
        HEX_VALUES = hex;
    }

    /**
     * Maps hex digits (0-9, a-f, A-F) to their values; -1 for other characters.
     */
    public static final int[] HEX_VALUES;
}
