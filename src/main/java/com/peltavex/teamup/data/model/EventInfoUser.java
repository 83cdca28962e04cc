/*
 * Holds a team id, a user id and a list of user ids mapped from JSON; the list starts empty rather
 * than null.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class EventInfoUser {
    @JsonField(name = "team")
    public long teamId;

    @JsonField(name = "user")
    public long userId;

    @JsonField(name = "users")
    public ArrayList<Long> userIds = new ArrayList<>();
}
