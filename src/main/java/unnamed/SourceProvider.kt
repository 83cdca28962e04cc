/*
 * Named type that also exposes a SearchableListSource through its source property.
 */
package unnamed

interface SourceProvider : Named {
    val source: SearchableListSource
}
