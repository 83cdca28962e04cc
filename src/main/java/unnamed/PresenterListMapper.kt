/*
 * An Rx mapper that casts its input to a MessageModel list and returns
 * presenter.convertMessageList, unchecked-cast to R.
 */
package unnamed

import io.reactivex.functions.Function

class PresenterListMapper<T, R>(private val presenter: ChatPresenter) : Function<T, R> {

    override fun apply(t: T): R {
        val messageModelList = t as List<MessageModel>
        return presenter.convertMessageList(messageModelList) as R
    }
}
