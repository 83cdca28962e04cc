/*
 * Holds one Base64 alphabet as lookup tables built at construction. encodeTable and encodeBytes
 * give the character for each value 0 to 63, and decodeTable gives the value for each character
 * below 128. Every field except name is transient, so readResolve replaces a deserialized copy
 * with the shared Base64Variants instance of that name. equals compares identity and hashCode uses
 * name.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class Base64Variant implements Serializable {
    public static final long serialVersionUID = 1;
    public final transient byte[] encodeBytes;
    public final transient char[] encodeTable;
    public final transient int[] decodeTable;
    public final transient char paddingChar;
    public final transient boolean usesPadding;
    public final transient int maxLineLength;
    public final String name;

    /**
     * The first argument becomes name and the second must be the 64-character alphabet. Every
     * alphabet character and the padding character must be below 128, since each one indexes the
     * 128-entry decodeTable.
     */
    public Base64Variant(String alphabet, String maxLineLength2, boolean usesPadding2, char paddingChar2, int ll) {
        this.decodeTable = new int[128];
        this.encodeTable = new char[64];
        this.encodeBytes = new byte['@'];
        this.name = alphabet;
        this.usesPadding = usesPadding2;
        this.paddingChar = paddingChar2;
        this.maxLineLength = ll;
        int alphaLen = maxLineLength2.length();
        if (alphaLen != 64) {
            throw new IllegalArgumentException("Base64Alphabet length must be exactly 64 (was " + alphaLen + ")");
        }
        maxLineLength2.getChars(0, alphaLen, this.encodeTable, 0);
        // Slots left at -1 mark characters outside the alphabet; for example, with 'A' at index 0,
        // decodeTable['A'] becomes 0 while an unlisted '!' stays -1.
        Arrays.fill(this.decodeTable, -1);
        for (int i = 0; i < alphaLen; i++) {
            char alpha = this.encodeTable[i];
            this.encodeBytes[i] = (byte) alpha;
            this.decodeTable[alpha] = i;
        }
        // Padding is marked -2 after the loop, so it overrides the entry if the padding character
        // is also in the alphabet.
        if (usesPadding2) {
            this.decodeTable[paddingChar2] = -2;
        }
    }

    /**
     * Copies the base's three tables into this instance's fresh arrays and takes only the name,
     * padding flag, padding character and line length from the arguments.
     */
    public Base64Variant(Base64Variant base, String otherName, boolean padString, char maxLineLength2, int otherPaddingChar) {
        this.decodeTable = new int[128];
        this.encodeTable = new char[64];
        this.encodeBytes = new byte['@'];
        this.name = otherName;
        byte[] srcB = base.encodeBytes;
        System.arraycopy(srcB, 0, this.encodeBytes, 0, srcB.length);
        char[] srcC = base.encodeTable;
        System.arraycopy(srcC, 0, this.encodeTable, 0, srcC.length);
        int[] srcI = base.decodeTable;
        System.arraycopy(srcI, 0, this.decodeTable, 0, srcI.length);
        this.usesPadding = padString;
        this.paddingChar = maxLineLength2;
        this.maxLineLength = otherPaddingChar;
    }

    public boolean equals(Object o) {
        return o == this;
    }

    public int hashCode() {
        return this.name.hashCode();
    }

    public String toString() {
        return this.name;
    }

    public Object readResolve() {
        String n = this.name;
        Base64Variant v;
        if (Base64Variants.a.name.equals(n)) {
            v = Base64Variants.a;
        } else if (Base64Variants.b.name.equals(n)) {
            v = Base64Variants.b;
        } else if (Base64Variants.c.name.equals(n)) {
            v = Base64Variants.c;
        } else if (Base64Variants.d.name.equals(n)) {
            v = Base64Variants.d;
        } else {
            if (n == null) {
                n = "<null>";
            } else {
                n = "'" + n + "'";
            }
            throw new IllegalArgumentException("No Base64Variant with name " + n);
        }
        return v;
    }
}
