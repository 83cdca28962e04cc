package com.peltavex.teamup.data.model.todo;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The todo part of an event (EventInfo.todo) and of a todo push: which todo of which team, its
 * title and deadline, and for an edit the names of the fields that changed.
 */
@JsonObject
public class TodoBaseEvent {
    @JsonField(name = "team")
    public long teamId;
    @JsonField(name = "user")
    public long userId;
    @JsonField(name = "todo")
    public long todoId;
    @JsonField(name = "title")
    public String title;
    @JsonField(name = "endTime")
    public long endTime;
    @JsonField(name = "contentView")
    public String contentView;
    @JsonField(name = "logTypes")
    public List<String> logTypeStrings = new ArrayList<>();
}
