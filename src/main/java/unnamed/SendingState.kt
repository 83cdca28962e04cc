package unnamed

/**
 * Send state of a chat kept in room_sending_chat, stored by ordinal (GsonConverters): a chat list
 * reads 2 as a failed send.
 */
enum class SendingState {
    Sending, SendOk, SendFailed
}
