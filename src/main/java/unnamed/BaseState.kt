/*
 * Abstract base for states, holding a non-serialized observer and holder.
 */
package unnamed

import kotlin.jvm.Transient

abstract class BaseState protected constructor() : BaseItem(null) {
  @Transient
  var observer: Listener<Any>? = null

  var stateHolder: StateHolder? = null
}
