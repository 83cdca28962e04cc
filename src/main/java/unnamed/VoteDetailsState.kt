/*
 * Two view states that carry vote details, as ScheduleField items when loaded or DetailType items
 * when refreshed.
 */
package unnamed

sealed class VoteDetailsState {

    class DetailsLoaded(val details: List<ScheduleField>) : VoteDetailsState()

    class DetailsRefreshed(val details: List<DetailType>) : VoteDetailsState()
}
