package unnamed

/**
 * Told which team a row of the team switch list stands for when it is clicked.
 */
fun interface OnRoomIdListener {
    fun onTeamClick(teamIndex: Long)
}
