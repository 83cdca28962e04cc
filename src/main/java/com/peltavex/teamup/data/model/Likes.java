/*
 * Holds a count, an int liked value and a users list of Like entries. users stays null when the
 * JSON lacks an array for it.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class Likes {
    @JsonField(name = "cnt")
    public int count;

    @JsonField(name = "users")
    public List<Like> users;

    @JsonField(name = "liked")
    public int liked;
}
