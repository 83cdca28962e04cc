package com.peltavex.teamup.api.retrofit.response.note;

import com.squareup.moshi.Json;

/**
 * What a note notification shows: the note's team and sender, its text and when it was sent
 * (seconds).
 */
public class NoteSummary {
    @Json(name = "team")
    public long teamId;
    @Json(name = "user")
    public long userId;
    @Json(name = "content")
    public String content;
    @Json(name = "created")
    public long seconds;
}
