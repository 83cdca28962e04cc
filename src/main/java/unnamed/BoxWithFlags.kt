/*
 * Pairs a MessageFolder with enabled and highlighted flags, fixed at construction.
 */
package unnamed

class BoxWithFlags(
        val box: MessageFolder,
        val enabled: Boolean,
        val highlighted: Boolean
)
