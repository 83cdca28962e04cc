package unnamed

class ProfileImageConsumer<T>(private val viewModel: TeamHomePresenter) : io.reactivex.functions.Consumer<T>
{
    override fun accept(count: T)
    {
        // The value must be ProfileInfo; any other type throws ClassCastException.
        this.viewModel.view.loadProfileImage((count as ProfileInfo).profileImage)
    }
}
