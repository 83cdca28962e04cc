package com.peltavex.teamup.repository

import unnamed.IntLiveHolder

/**
 * The page the vote box's pager shows. The pager's page callback writes it; each list page of the
 * box is handed currentPosition (VoteListFragment.positionRepository) to follow the selection.
 */
class PositionRepository {
    val currentPosition = IntLiveHolder()
}
