/*
 * Passes entered text, with the view model's user id, to the owner's createRoomAndSubscribe.
 */
package unnamed

class SaveInputAction(
    private val host: MyProfileNameLoader
) : (String) -> Unit {

    override fun invoke(input: String) {
        host.owner.run {
            createRoomAndSubscribe(viewModel.userId, input)
        }
    }
}
