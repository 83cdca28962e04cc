/*
 * Lists three VoteStatus values in fixed order: no participation, participation, end.
 */
package unnamed

val participationStates: List<VoteStatus> = listOf(VoteStatus.NO_PARTICIPATION, VoteStatus.PARTICIPATION, VoteStatus.END)
