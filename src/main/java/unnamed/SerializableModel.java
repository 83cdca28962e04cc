/*
 * Empty Serializable class that pins serialVersionUID to 1.
 */
package unnamed;

import java.io.Serializable;

public class SerializableModel implements Serializable {

    public static final long serialVersionUID=1L;

}
