package unnamed

import io.reactivex.functions.Function

class UserIndexMapper(val repository: FeedUserRepositories, val params: FeedUserRepositories.IdPair) : Function<List<*>, Any> {
    override fun apply(info: List<*>): Any {
        // Looks up users for params.firstId and the given list.
        return repository.userRepository.findUsers(params.firstId, info)
    }
}
