package com.peltavex.teamup.api.request;

import com.squareup.moshi.Json;

/**
 * Body of a feed group's personal settings: alert type, new-feed and reply alerts, and the star.
 * A null field is left out and keeps its value.
 */
public class SetFeedGroupRequest {
    @Json(name = "alerttype")
    public Integer alertType;
    @Json(name = "alertfeed")
    public Integer alertFeed;
    @Json(name = "alertreply")
    public Integer alertReply;
    @Json(name = "star")
    public Integer starred;

    public SetFeedGroupRequest(Integer alertType, Integer alertFeed, Integer alertReply, Integer starred) {
        this.alertType = alertType;
        this.alertFeed = alertFeed;
        this.alertReply = alertReply;
        this.starred = starred;
    }
}
