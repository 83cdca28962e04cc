/*
 * Names four vote states: PARTICIPATION, NO_PARTICIPATION, END and ALL.
 */
package unnamed

enum class VoteStatus {
    PARTICIPATION,
    NO_PARTICIPATION,
    END,
    ALL;
}
