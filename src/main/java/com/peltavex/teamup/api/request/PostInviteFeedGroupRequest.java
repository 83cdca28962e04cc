package com.peltavex.teamup.api.request;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Body of a feed group invitation: the ids of the users to add to the group.
 */
public class PostInviteFeedGroupRequest {
    @Json(name = "users")
    public List<Long> users;

    public PostInviteFeedGroupRequest(List<Long> users) {
        this.users = users;
    }
}
