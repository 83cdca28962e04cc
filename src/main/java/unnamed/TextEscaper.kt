/*
 * Text escaping modes. PLAIN returns its input as is, and HTML replaces only < and > with
 * entities.
 */
package unnamed

enum class TextEscaper {
    PLAIN {
        override fun escape(string: String) = string
    },
    HTML {
        override fun escape(string: String): String {
            return string.replace("<", "&lt;").replace(">", "&gt;")
        }
    };
    
    abstract fun escape(string: String): String
}
