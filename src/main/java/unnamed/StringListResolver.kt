/*
 * Contract for turning one string value into a list of strings.
 */
package unnamed

interface StringListResolver {
    fun resolve(value: String): List<String>
}
