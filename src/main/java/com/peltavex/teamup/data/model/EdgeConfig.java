/*
 * Holds values mapped from a JSON object: a version string, a room placeholder string and six int
 * counts. Each int stays 0 when its key is absent from the parsed JSON.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class EdgeConfig {
    @JsonField(name = "version")
    public String version;

    @JsonField(name = "room_max_usercount")
    @Deprecated
    public int roomMaxUsercount;

    @JsonField(name = "room_name_usercount")
    public int roomNameUsercount;

    @JsonField(name = "note_max_usercount")
    public int noteMaxUsercount;

    @JsonField(name = "feed_group_max_usercount")
    @Deprecated
    public int feedGroupMaxUsercount;

    @JsonField(name = "todo_max_usercount")
    public int todoMaxUsercount;

    @JsonField(name = "schedule_max_usercount")
    public int scheduleMaxUsercount;

    @JsonField(name = "room_placeholder")
    public String roomPlaceholder;
}
