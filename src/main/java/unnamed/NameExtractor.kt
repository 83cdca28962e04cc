/*
 * Maps an unread-user entry to its user's display name.
 */
package unnamed

object NameExtractor : (ReadStatusUseCase.UnReadUserInfo) -> String {
    override fun invoke(it: ReadStatusUseCase.UnReadUserInfo): String = it.userInfo.name
}
