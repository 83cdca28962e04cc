package com.peltavex.teamup.api.retrofit.response

/** A team member that can be tagged: the user and the name. */
class TeamUserTag(@JvmField val userId: Long, @JvmField val name: String)
