/*
 * Mutable Serializable box for one T value; its toString gives "null" while the value is unset.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder4<T>  implements Serializable
{
    public T value;

    public ValueHolder4() { }


    @Override
    public String toString() { return String.valueOf(value); }
}
