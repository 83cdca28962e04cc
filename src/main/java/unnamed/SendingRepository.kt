package unnamed

/**
 * The files still being sent (FileRepositories, FileSender), by the sendingId their send was given;
 * a failed send drops its own (FileErrorConsumer).
 */
interface SendingRepository {
    fun remove(sendingId: Long)
}
