package unnamed

interface ActivityFinisher {

    /**
     * Lets callers ask for finishing without depending on a concrete screen type.
     */
    fun finish()
}
