/*
 * Supplies the int[] operations a generic array pool needs: length lookup, allocation, a four-byte
 * element size and a tag.
 */
package unnamed;

public final class IntArrayPoolAdapter implements ArrayPool<int[]> {

    @Override
    public int getLength(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public int getElementSize() {
        return 4;
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }
}
