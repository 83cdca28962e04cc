package unnamed

import io.reactivex.Completable

/** Applies a saved profile to the signed-in user's own profile: read again from the server, as the other screens show it. */
class PreApplyProfile(private val myProfileRepository: ProfileRepository) {
    fun execute(): Completable = myProfileRepository.remoteMyProfileInfo.ignoreElement()
}
