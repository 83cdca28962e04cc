/*
 * Holds four long values parsed from the JSON keys "note", "team", "user" and "type", each 0 until
 * its key sets it.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class NoteEvent {
    @JsonField(name = "note")
    public long noteId = 0;

    @JsonField(name = "team")
    public long teamId = 0;

    @JsonField(name = "user")
    public long userId = 0;

    @JsonField(name = "type")
    public long type = 0;
}
