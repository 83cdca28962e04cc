package unnamed

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.functions.Consumer

class MyProfileNameLoader(val viewModel: MyProfileViewModel) : () -> Unit {
    override fun invoke() {
        // Loads the profile, keeps only its name, and delivers it on the main thread.
        viewModel.myProfileRepository.getMyProfileInfo()
                .map { it.name }
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .subscribeBy(Consumer.INSTANCE, SaveInputAction(this))
    }
}
