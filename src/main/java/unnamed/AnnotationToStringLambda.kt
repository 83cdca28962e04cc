/*
 * Renders an annotation type and its attribute map as text, like @pkg.Name(attr = value, other =
 * value).
 */
package unnamed

import java.lang.reflect.Method

class AnnotationToStringLambda(val type: Class<*>, val attributes: Map<Method, Any?>) : () -> String {
    override fun invoke(): String = buildString {
        append('@')
        append(type.canonicalName)
        attributes.entries.joinTo(this, prefix = "(", postfix = ")") { (key, value) -> "${key.name} = $value" }
    }
}
