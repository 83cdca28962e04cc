/*
 * Context element keyed by its own companion object, so ElementWithKey serves as its own lookup
 * key.
 */
package unnamed

class ElementWithKey : ContextElement(Key) {
    companion object Key : TaskContext.Key<ElementWithKey>
}
