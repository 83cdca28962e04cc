/*
 * Holds two ints read from the JSON keys "cnt" and "liked", each 0 when its key is absent.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class LikeCountInfo {
    @JsonField(name = "cnt")
    public int count;

    @JsonField(name = "liked")
    public int liked;
}
