package unnamed

/**
 * The team's storage quota for files sent in chats; the chat screen checks shared files against it itself (checkStorageAndSend).
 */
class QuotaHelper
