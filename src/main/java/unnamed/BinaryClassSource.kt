/*
 * Holds a binary class for tq5 and prints it after its simple class name.
 */
package unnamed

class BinaryClassSource(
    val binaryClass: ai5,
    errorCode: xp5<hk5>?,
    deserializedResourcesIncompatible: Boolean
) : tq5 {
    override fun a(): h95 = h95.a

    override fun toString() = "${BinaryClassSource::class.java.simpleName}: $binaryClass"
}
