package com.peltavex.teamup.data.todo

import unnamed.ue4
import unnamed.ze4

/**
 * detailType is the only nullable property and may be null; every other value must be supplied to
 * build an instance.
 */
@ze4(generateAdapter = true)
data class TodoNotificationResponse(
    @ue4(name = "notiSeq") val notiSeq: Long,
    @ue4(name = "teamSeq") val teamSeq: Long,
    @ue4(name = "todoSeq") val todoSeq: Long,
    @ue4(name = "userSeq") val userSeq: Long,
    @ue4(name = "createdUserSeq") val createdUserSeq: Long,
    @ue4(name = "type") val type: String,
    @ue4(name = "detailType") val detailType : List<String>?,
    @ue4(name = "status") val status: Int,
    @ue4(name = "title") val title: String,
    @ue4(name = "created") val created: Long
)
