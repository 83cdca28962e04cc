package com.peltavex.teamup.api.request;

import com.squareup.moshi.Json;

/**
 * Body of a chat room change: its name, and the notice and stash flags as 1 or 0. A null field
 * leaves that setting as it is.
 */
public class RoomConfiguration {
    @Json(name = "name")
    public String title;
    @Json(name = "notice")
    public Integer notice;
    @Json(name = "stash")
    public Integer stash;

    public RoomConfiguration(String title, Integer notice, Integer stash) {
        this.title = title;
        this.notice = notice;
        this.stash = stash;
    }
}
