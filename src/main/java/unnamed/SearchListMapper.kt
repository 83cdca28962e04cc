/*
 * Maps an emitted list through the presenter's chat list mapper.
 */
package unnamed

import io.reactivex.functions.Function

class SearchListMapper(private val owner: ChatPresenter) : Function<Any, Any> {
    override fun apply(t: Any): Any = owner.chatListMapper.mapChats(t as List<Any>)
}
