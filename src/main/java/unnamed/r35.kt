/*
 * Exposes a name and y35 parameters; o takes positional arguments, and k takes them keyed by y35.
 */
package unnamed

interface r35<out R> : q35 {

    val name: String

    val parameters: List<y35>

    fun i(): c45

    fun o(vararg args: Any?): R

    fun k(args: Map<y35, Any?>): R
}
