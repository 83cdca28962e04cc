/*
 * Bottom state that carries the chat buttons to show.
 */
package unnamed

class ButtonListState(val buttons: List<ChatButtonBase>): BottomState()
