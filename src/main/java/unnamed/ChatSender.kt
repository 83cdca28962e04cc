/*
 * Sends chat messages and publishes the outcome of each send on a results stream. A send uploads
 * any vote files, sends the message, then saves and announces the result or hands the error to a
 * failure handler, and finally maps the returned id or the error to a SendResult. drainQueue takes
 * the next queued SendParams under a lock and keeps isSending set while a message was taken.
 * resendFailed empties that queue, clears the flag and resets the sending store through the same
 * composer. Each send in flight is held in disposables until it finishes.
 */
package unnamed

import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Single

class ChatSender(chatRepository: ChatMessageStore,
                 internal val sendingChatRepository: SendingChatRepository,
                 roomRepository: RoomRepository,
                 private val composer: SingleTransformer<Long, Long>) {

    /**
     * One bundle of the three stores, passed with the message to the save, notify and failure
     * handlers.
     */
    private val repositories = ChatRepositories(chatRepository, sendingChatRepository, roomRepository)

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val pendingQueue = ConcurrentLinkedQueue<ChatRepositories.SendParams>()
    /**
     * Set when drainQueue starts, and cleared only when drainQueue finds the queue empty or when
     * resendFailed runs.
     */
    private val isSending = AtomicBoolean(false)

    /**
     * A PublishSubject, so a subscriber sees only results emitted after it subscribes; results
     * exposes it as a plain Observable so callers cannot push into it.
     */
    private val resultSubject: PublishSubject<SendResult> = PublishSubject.create()

    /** The outcome of each send, in turn. */
    val results: io.reactivex.Observable<SendResult> get() = resultSubject

    /**
     * The lock makes setting the flag, polling and starting the send one step, so concurrent
     * callers start sends one at a time.
     */
    fun drainQueue() {
        synchronized(this) {
            isSending.getAndSet(true)

            val msg = pendingQueue.poll()
            // poll returns null on an empty queue, which clears the flag again; a message that was
            // taken leaves the flag set.
            if (msg == null) {
                isSending.getAndSet(false)
            } else {
                sendMessage(msg)
            }
        }
    }

    fun sendMessage(msg: ChatRepositories.SendParams) {
        val chatRepository = repositories.chatRepository
        val messageSender = chatRepository.messageSender
        val param = MessageSender.Param(chatRepository.room.roomIndex, msg.message)
        // messages without content are sent as type 1, all others as type 2
        val messageType = if (param.message.content == null) 1 else 2
        // Null when the message has no parent item or that item has no parent message.
        val parentMessageIndex = param.message.parentMessageItem?.parentMessage?.messageIndex
        // No vote, or a vote without files, gives an empty list, and the upload call is still made
        // with it.
        val voteFiles = param.message.preVote?.files ?: emptyList()
        val sendSingle = messageSender.fileRepository
                .uploadVoteFiles(param.roomIndex, voteFiles)
                .map(VoteUploadMapper(messageSender, param))
                .flatMap(SendMessageFunction(messageSender, param, messageType, parentMessageIndex))
        // doOnSuccess callbacks run in the order they are added, so the result is saved before it
        // is announced; the failure handler sees errors from the upload, the mapping and the send.
        val createSingle = sendSingle
                .doOnSuccess(SendResultSaver(repositories, msg))
                .doOnSuccess(SendResultNotifier(repositories, msg))
                .doOnError(SendFailureHandler(repositories, msg))
        // onErrorReturn turns any error into a Failure, so a failed send reaches results as an
        // item rather than as an error.
        val singleResult = createSingle
                .loading()
                .compose(composer)
                .map(SuccessMapper)
                .cast(SendResult::class.java)
                .onErrorReturn(FailureMapper)
        // delete takes the finished observer out of the set without disposing it; an error that
        // still gets past onErrorReturn goes to the global RxJava error handler, not to results.
        val sendingIdSubscription = object : DisposableSingleObserver<SendResult>() {
            override fun onSuccess(t: SendResult) {
                disposables.delete(this)
                resultSubject.onNext(t)
            }

            override fun onError(e: Throwable) {
                disposables.delete(this)
                RxJavaPlugins.onError(e)
            }
        }
        // Kept in disposables until it finishes, so it can be disposed together with other sends.
        disposables.add(sendingIdSubscription)
        // Adding before subscribing matters when the Single finishes at once: delete then finds
        // the observer, whereas adding afterwards would leave a finished one in the set.
        singleResult.subscribe(sendingIdSubscription)
    }

    /**
     * Success carries the id returned by the send; Failure carries the error that ended it.
     */
    sealed class SendResult {
        class Success(val id: Long) : SendResult()
        class Failure(val error: Throwable) : SendResult()
    }

    /**
     * Stateless singletons, so every send shares one instance of each mapper.
     */
    object SuccessMapper : Function<Long, SendResult> {
        override fun apply(id: Long): SendResult {
            return SendResult.Success(id)
        }
    }

    object FailureMapper : Function<Throwable, SendResult> {
        override fun apply(error: Throwable): SendResult {
            return SendResult.Failure(error)
        }
    }

    /** The failed chats are sent again (the queue and the sending store reset). */
    fun resendFailed() = resendFailed(this)

    companion object {

        // An error from the reset is replaced by 0, so the bare subscribe() does not pass it to
        // the global error handler.
        @JvmStatic
        fun resendFailed(dp: ChatSender) {
            // Clearing the queue and the flag means the next drainQueue starts from an empty
            // queue.
            dp.pendingQueue.clear()
            dp.isSending.getAndSet(false)

            Single
                    .fromCallable(ResetSendingStatusCallable(dp.sendingChatRepository))
                    .compose(dp.composer)
                    .onErrorReturnItem(0)
                    .subscribe()
        }
    }
}
