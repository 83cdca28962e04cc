package com.peltavex.teamup.ui.people.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One people list to show: what to load, its title, the title with a count, and the text shown
 * when the list is empty.
 */
@Parcelize
data class PeopleResourcePack(
    val loadPeopleParam: LoadPeopleParam,
    val titleResId: Int,
    val listCountResId: Int? = null,
    val emptyResId: Int? = null
) : Parcelable
