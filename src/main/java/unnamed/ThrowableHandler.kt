package unnamed

/**
 * An error callback that ignores the throwable and has PublicSettingFragment show its error for
 * viewModel.
 */
class ThrowableHandler(val viewModel: PublicSettingFragment) : Function1<Throwable, Unit> {
  override fun invoke(it: Throwable) {
    PublicSettingFragment.showError(viewModel)
  }
}
