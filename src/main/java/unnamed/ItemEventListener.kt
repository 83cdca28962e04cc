/*
 * Extends Job with a method that receives an ItemEvent.
 */
package unnamed

interface ItemEventListener : Job {
    fun dispatch(event: ItemEvent)
}
