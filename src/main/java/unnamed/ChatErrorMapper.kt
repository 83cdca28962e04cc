/*
 * Turns a failed chat request into an error code and shows it through the presenter's view.
 */
package unnamed

import kotlin.jvm.internal.Lambda

import retrofit2.HttpException
import java.io.IOException

/**
 * 오류 발생시 오류 발행에 대한 처리
 */
internal class ChatErrorMapper(private val viewModel: UserProfilePresenter) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable): Unit {
        // Only the HTTP codes 403 and 413 get their own codes. Any other HttpException, and any
        // failure that is not an IOException, shows UNKNOWN.
        viewModel.view.showError(when {
            throwable is HttpException && throwable.code() == 403 -> ErrorCode.CHAT_INVITE_ERROR
            throwable is HttpException && throwable.code() == 413 -> ErrorCode.CHAT_EXCEED_ERROR
            throwable is IOException -> ErrorCode.NETWORK_CONNECTION
            else -> ErrorCode.UNKNOWN
        })
        return Unit
    }
}
