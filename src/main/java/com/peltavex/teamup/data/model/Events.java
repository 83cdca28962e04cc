/*
 * Holds the events array's entries, or null when that key is absent or not an array.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class Events {
    @JsonField(name = "events")
    public List<EventInfo> events;
}
