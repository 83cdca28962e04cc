/*
 * Predicate keeping unread-user entries whose user info is marked ready.
 */
package unnamed

internal object ReadyFilter : (ReadStatusUseCase.UnReadUserInfo) -> Boolean {
    override fun invoke(info: ReadStatusUseCase.UnReadUserInfo) = info.userInfo.ready
}
