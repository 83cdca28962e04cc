/*
 * Empty abstract base that only makes its subclasses Java-serializable.
 */
package unnamed;

import java.io.Serializable;

public abstract class SerializableBase implements Serializable {
}
