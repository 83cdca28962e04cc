package unnamed

import io.reactivex.functions.Function

class DelegatingMapper(
    val repository: ReadStatusUseCase,
    val request: ReadStatusUseCase.Params
) : Function<List<Long>, Any> {

    @Throws(Exception::class)
    override fun apply(userList: List<Long>): Any {
        // The incoming user id list is fetched for the request's team index.
        return repository.userRepository.fetchUsers(request.teamIndex, userList)
    }
}
