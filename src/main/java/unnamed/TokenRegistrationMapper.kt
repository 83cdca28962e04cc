package unnamed

class TokenRegistrationMapper<T, R>(private val viewModel: ActionResultMapper) : mk4<T, R> {

    override fun apply(t: T): R {
        val tokenRegistered = t as Boolean
        // A registered token starts the repository request. Otherwise gm4.b is returned in its
        // place.
        return (if (tokenRegistered) {
            viewModel.owner.repository.request()
        } else {
            gm4.b
        }) as R
    }
}
