package unnamed

/**
 * Checks whether it's allowed to move items.
 */
fun interface MoveChecker {

    /**
     * Checks if [what] is allowed to be moved into the container of [from].
     */
    fun isAllowed(what: MoveItem, from: MoveItem): Boolean

    /**
     * MoveChecker that always allows
     */
    object AllowAllChecker : MoveChecker {
        /**
         * Both items are ignored; a lambda can also serve as a checker.
         */
        override fun isAllowed(what: MoveItem, from: MoveItem) = true
    }
}
