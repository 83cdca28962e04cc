package com.peltavex.teamup.data.todo

import unnamed.ue4
import unnamed.ze4

/**
 * No property is nullable or has a default, so all ten values must be supplied to build an
 * instance.
 */
@ze4(generateAdapter = true)
data class TodoDetailResponseResult(
    @ue4(name = "teamSeq") val teamSeq: Long,
    @ue4(name = "todoSeq") val todoSeq: Long,
    @ue4(name = "title") val title: String,
    @ue4(name = "deadline") val deadline: Long,
    @ue4(name = "lastUpdate") val lastUpdate: Long,
    @ue4(name = "userSeq") val userSeq: Long,
    @ue4(name = "todoType") val todoType: String,
    @ue4(name = "created") val created: Long,
    @ue4(name = "assignUsers") val assignUsers: List<Long>,
    @ue4(name = "describe") val describe: String // Todo 설명
)
