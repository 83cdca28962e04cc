/*
 * Bottom state carrying optional text and a flag for whether it is enabled.
 */
package unnamed

class ChatItemState(
    val text: String?,
    val enabled: Boolean
) : BottomState()
