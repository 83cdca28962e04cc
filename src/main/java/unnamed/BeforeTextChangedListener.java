/*
 * Single-method callback receiving a character sequence plus start, count and after values.
 */
package unnamed;

public interface BeforeTextChangedListener {
    void beforeTextChanged(CharSequence s, int start, int count, int after);
}
