/*
 * Holds the chat message, sending and room repositories together, and defines SendParams as a
 * value key for one send request.
 */
package unnamed

class ChatRepositories(
    val chatRepository: ChatMessageStore,
    val sendingChatRepository: SendingChatRepository,
    val roomRepository: RoomRepository,
) {
    /**
     * Equality and hash use both the payload and the room index, so the same payload sent to two
     * rooms gives two distinct keys.
     */
    class SendParams(
        val message: OutgoingMessage.Payload,
        val roomIndex: Long
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SendParams) return false
            return message == other.message && roomIndex == other.roomIndex
        }
        
        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + roomIndex.hashCode()
            return result
        }
        
        /**
         * Prints as Params(message=..., roomIndex=...), not under the class name.
         */
        override fun toString(): String = buildString {
            append("Params(")
            append("message=")
            append(message)
            append(", ")
            append("roomIndex=")
            append(roomIndex)
            append(")")
        }
    }
}

/**
 * Lets other code refer to the nested class as plain SendParams.
 */
typealias SendParams = ChatRepositories.SendParams
