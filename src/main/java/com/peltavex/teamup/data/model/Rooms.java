/*
 * Holds a list of rooms and a time value, read and written as JSON by its LoganSquare mapper.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class Rooms {

    @JsonField(name = "time")
    public long time;
    @JsonField(name = "rooms")
    public List<RoomInfo> rooms;
}
