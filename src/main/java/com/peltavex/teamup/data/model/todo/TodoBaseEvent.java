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

    // as TodoEventMapper reads an event: when it was made, the feed of a read or removed feed
    // and the removed ones, a reminder set or not and its time
    @JsonField(name = "created")
    public long created;
    @JsonField(name = "feedSeq")
    public long feedSeq;
    @JsonField(name = "removedSeqs")
    public List<Long> removedSeqs = new ArrayList<>();
    @JsonField(name = "remindYn")
    public String remindYn;
    @JsonField(name = "remindTime")
    public long remindTime;

    public long getTeamSeq() {
        return teamId;
    }

    public long getTodoSeq() {
        return todoId;
    }

    /** The user who acted. */
    public long getActor() {
        return userId;
    }

    /** The fields an edit changed. */
    public List<String> getChanges() {
        return logTypeStrings;
    }
}
