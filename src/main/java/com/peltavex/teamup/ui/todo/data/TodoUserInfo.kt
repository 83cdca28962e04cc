package com.peltavex.teamup.ui.todo.data

/** A user of a todo as its people list shows it (UserInfoItemMapper). */
data class TodoUserInfo(
    val teamIndex: Long,
    val userIndex: Long,
    val profileImage: String,
    val positionName: String,
    val name: String,
    val departmentName: String?
)
