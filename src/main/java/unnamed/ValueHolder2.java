/*
 * Serializable generic holder for one mutable value, which the no-argument constructor leaves
 * null.
 */
package unnamed;

import java.io.Serializable;

public class ValueHolder2<T> extends BaseHolder implements Serializable {
    public static final long serialVersionUID = 1;
    public T value;

    public ValueHolder2(T value) {
        this.value = value;
    }

    public ValueHolder2() {
    }
}
