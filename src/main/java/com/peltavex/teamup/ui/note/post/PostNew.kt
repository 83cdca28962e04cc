package com.peltavex.teamup.ui.note.post

import android.os.Parcelable
import com.peltavex.teamup.data.model.TeamInfo
import kotlinx.parcelize.Parcelize

/**
 * Opens the note post screen for a new note in this team.
 */
@Parcelize
class PostNew(val team: TeamInfo) : Parcelable
