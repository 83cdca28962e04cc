package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One reader of a post: the user and when they read it (seconds).
 */
@JsonObject
public class Read {
    @JsonField(name = "user")
    public long userId;

    @JsonField(name = "time")
    public long readTime;

    /** The reader, first of the pair a read is. */
    public long getFirst() {
        return userId;
    }
}
