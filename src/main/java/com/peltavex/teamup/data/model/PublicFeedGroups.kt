package com.peltavex.teamup.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of a team's public feed groups.
 */
@JsonClass(generateAdapter = true)
data class PublicFeedGroups(
    @Json(name = "feedgroups") val feedGroups: List<PublicFeedGroupInfo>
)
