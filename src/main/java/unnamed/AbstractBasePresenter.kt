/*
 * A sealed class whose constructor takes one value of any type.
 */
package unnamed

sealed class AbstractBasePresenter(value: Any?)
