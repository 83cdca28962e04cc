package unnamed

class FailureHandler(
        private val owner: ProfileEditPresenter
) : ek4<Any> {

    override fun b(t: Any) {
        val throwable = t as Throwable
        // Any failure hides progress, shows a generic error and closes the view.
        owner.view.hideProgress()
        owner.view.showError(UnknownType.UNKNOWN)
        owner.view.close()
        throwable.printStackTrace()
    }
}
