/*
 * Data class pairing a js5 with an optional sg5, compared by value.
 */
package unnamed

internal data class TypeAndDefaultQualifiers(
        val type: js5,
        val defaultQualifiers: sg5?
)
