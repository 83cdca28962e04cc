/*
 * Base for coroutine context elements whose key is fixed at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class ContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
