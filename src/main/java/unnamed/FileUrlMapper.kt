/*
 * Rx mapping step that unwraps a Files value to its files property.
 */
package unnamed

import com.peltavex.teamup.data.model.Files
import io.reactivex.functions.Function

object FileUrlMapper: Function<Any, Any> {
    override fun apply(t: Any): Any {
        return (t as Files).files
    }
}
