package com.peltavex.teamup.api.request;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Body of a chat room creation that names the room: its name and the ids of the users to put in it.
 */
public class PostRoomWithNameRequest {
    @Json(name = "name")
    public String name;
    @Json(name = "users")
    public List<Long> users;

    public PostRoomWithNameRequest(String name, List<Long> users) {
        this.name = name;
        this.users = users;
    }
}
