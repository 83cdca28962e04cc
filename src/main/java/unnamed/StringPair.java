/*
 * Mutable pair of strings; the constructor sets both, and both fields stay publicly writable.
 */
package unnamed;

public class StringPair {

    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
