package unnamed

/**
 * The chat store's message poster. The store takes it but calls nothing on it; messages are
 * posted through TeamUpApiClient.postMessage.
 */
class PostMessageUseCase
