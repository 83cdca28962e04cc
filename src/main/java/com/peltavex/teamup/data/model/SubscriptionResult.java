package com.peltavex.teamup.data.model;

import com.squareup.moshi.Json;

/**
 * The server's answer to joining or leaving a feed group: the group's member and feed counts
 * afterwards.
 */
public class SubscriptionResult {
    @Json(name = "usercount")
    public int userCount;
    @Json(name = "feedcount")
    public int feedCount;
}
