package unnamed

interface ActivityFinisher {

    /**
     * Lets callers ask for finishing without depending on a concrete screen type.
     */
    fun finish()

    /** Shows the newest messages of the given room once its first messages are in. */
    fun scrollTo(roomId: Long)
}
