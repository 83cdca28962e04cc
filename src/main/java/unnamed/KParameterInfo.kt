/*
 * Describes one parameter by its position, kind, optional name, type and optionality, where kind
 * separates receivers from plain values.
 */
package unnamed

interface KParameterInfo : TodoSelectable2 {
    val index: Int

    val kind: ParameterKind

    val name: String?

    val type: TodoSelectable

    val isOptional: Boolean

    enum class ParameterKind {

        INSTANCE, EXTENSION_RECEIVER, VALUE
    }
}
