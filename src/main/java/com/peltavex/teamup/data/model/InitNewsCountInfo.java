/*
 * Carries seven per-category counts read from JSON, and each stays 0 when its key is absent. Six
 * of the counts have getters, while newsgroupCount is reached only through its public field.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class InitNewsCountInfo {
    @JsonField(name = "newsgroup")
    public int newsgroupCount = 0;

    @JsonField(name = "chat")
    public int chatCount = 0;

    @JsonField(name = "informfeed")
    public int informFeedCount = 0;

    @JsonField(name = "note")
    public int noteCount = 0;

    @JsonField(name = "vote")
    public int voteCount = 0;

    @JsonField(name = "todo")
    public int todoCount = 0;

    @JsonField(name = "schedule")
    public int scheduleCount = 0;

    public int getChatCount() {
        return chatCount;
    }

    public int getInformFeedCount() {
        return informFeedCount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public int getScheduleCount() {
        return scheduleCount;
    }
}
