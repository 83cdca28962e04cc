/*
 * Carries one team's badge counts from a JSON response, with a separate nullable count for each
 * kind of content.
 */
package com.peltavex.teamup.api.retrofit.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only team is required by the generated adapter, and each count is null when its key is missing
 * or null.
 */
@JsonClass(generateAdapter = true)
data class TeamBadgeCountData(
        @Json(name = "team")
        val team: Long,
        @Json(name = "chat")
        val chatCount: Long?,
        @Json(name = "newsgroup")
        val newsGroupCount: Long?,
        @Json(name = "informfeed")
        val informFeedCount: Long?,
        @Json(name = "informwatch")
        val informWatchCount: Long?,
        @Json(name = "note")
        val noteCount: Long?
)
