/*
 * Returns the holder's findField result each time it is invoked.
 */
package unnamed

import java.lang.reflect.Field

class FieldLookup (private val holder: ReflectiveHolder) : () -> Field {
    override fun invoke(): Field {
        return holder.findField()
    }
}
