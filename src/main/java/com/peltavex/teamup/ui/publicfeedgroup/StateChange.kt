package com.peltavex.teamup.ui.publicfeedgroup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a public group stands after its timeline was visited: handed back to the public group list.
 */
@Parcelize
data class StateChange(
    val feedGroupId: Long,
    val isSubscribed: Int,
    val userCount: Int,
    val feedCount: Int,
    val isGroupDeleted: Int
) : Parcelable
