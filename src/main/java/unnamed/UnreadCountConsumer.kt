package unnamed

class UnreadCountConsumer<T>(private val viewModel: TeamHomePresenter) : ValueConsumer<T>
{
    override fun consume(count: T)
    {
        // The value must be ProfileInfo; any other type throws ClassCastException.
        this.viewModel.view.showProfileImage((count as ProfileInfo).profileImage)
    }
}
