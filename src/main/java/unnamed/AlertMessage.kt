package unnamed

/**
 * The warning under the drawer's team info; text is its string resource.
 */
sealed class AlertMessage(val text: Int) {
    class NotEnoughStorageAndMember(text: Int) : AlertMessage(text)
    class NotEnoughMember(text: Int) : AlertMessage(text)
    class NotEnoughStorage(text: Int) : AlertMessage(text)
}
