package unnamed

import java.io.Closeable

/**
 * Companion init runs once, when this class is first initialized.
 */
abstract class BaseKeyHolder : oy5(), Closeable {
    companion object {
        init {
            // Reads the base key and its parent key; nothing is kept
            val baseKey: m05 = oy5.b
            val safeCast = bz5.e
            if (baseKey is m05) {
                val parentKey: q05.b = baseKey.b
            }
        }
    }
}
