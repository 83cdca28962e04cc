package unnamed

/**
 * What a bot message asks for under the chat input: a list of buttons, a calendar or a text
 * field.
 */
abstract class BottomState
