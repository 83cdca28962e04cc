package unnamed

/**
 * The chat store's hint source. The store takes it but calls nothing on it; the hint itself is
 * kept in ChatMessageStore.chatHint.
 */
class ChatHintDataSource
