package unnamed

import io.reactivex.rxkotlin.subscribeBy

class MyProfileNameLoader(val viewModel: MyProfileViewModel) : () -> Unit {
    override fun invoke() {
        // Loads the profile, keeps only its name, and delivers it on the main thread.
        viewModel.myProfileRepository.getMyProfileInfo()
                .map { it.name }
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribeBy(onError = Throwable::printStackTrace, onSuccess = SaveInputAction(this))
    }

    /** SaveInputAction hands the loaded name back here. */
    val owner: MyProfileNameLoader get() = this

    /** Opens the chat with the user alone, named by the loaded name. */
    fun createRoomAndSubscribe(userId: Long, name: String) = viewModel.createChatRoom(userId, name)
}
