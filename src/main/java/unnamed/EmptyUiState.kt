/*
 * A single shared AbstractBasePresenter instance, built with a null argument.
 */
package unnamed

object EmptyUiState : AbstractBasePresenter(null)
