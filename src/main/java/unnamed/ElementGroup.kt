/*
 * A Named item that also exposes a list of Named child elements.
 */
package unnamed

interface ElementGroup : Named {
    fun getElements(): List<Named>
}
