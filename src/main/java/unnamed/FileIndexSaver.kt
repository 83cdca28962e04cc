package unnamed

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

class FileIndexSaver<T>(
    val owner: ChatSender
) : Consumer<T> {
    override fun accept(t: T) {
        // Throws NullPointerException when owner has no sendingChatRepository, before anything is
        // scheduled.
        // t is the index the server gave the sent message.
        Single.fromCallable(DeleteSendingChatTask(owner.sendingChatRepository ?: throw NullPointerException(), t as Long))
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(0)
            .subscribe()

    }
}
