package com.peltavex.teamup.api.request;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Body of a chat room creation or invitation: the ids of the users to put in the room.
 */
public class PostRoomRequest {
    @Json(name = "users")
    public List<Long> users;

    public PostRoomRequest(List<Long> users) {
        this.users = users;
    }
}
