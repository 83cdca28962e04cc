package com.peltavex.teamup.data.model;

import com.squareup.moshi.Json;

/**
 * The server's answer to a created or joined chat room: the room's id.
 */
public class Room {
    @Json(name = "room")
    public long id;
}
