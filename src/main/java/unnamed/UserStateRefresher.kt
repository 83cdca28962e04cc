package unnamed

import io.reactivex.functions.Function

/** Any pair: the input is not read. */
private typealias Pair = kotlin.Pair<*, *>

class UserStateRefresher(val store: ChatUseCases2) : Function<Pair, Any> {
    // 입력값은 쓰지 않고 캐시된 메시지 전체를 다시 가져옵니다.
    override fun apply(it: Pair): Any {
        // Runs once per incoming pair and returns whatever execute yields.
        return store.getAllCachedMessages.execute()
    }
}
