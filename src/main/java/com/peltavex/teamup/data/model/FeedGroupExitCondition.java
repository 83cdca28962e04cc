package com.peltavex.teamup.data.model;

import com.squareup.moshi.Json;

/**
 * What leaving a feed group takes: alone is 1 when the user is its only member (leaving deletes
 * it), subManagerAvailable is 1 when a new admin must be picked first, and subManagerState is 2
 * when the admin gives the role up.
 */
public class FeedGroupExitCondition {
    @Json(name = "alone")
    public int alone;
    @Json(name = "submanager")
    public int subManagerAvailable;
    @Json(name = "submanagerstate")
    public int subManagerState;
}
