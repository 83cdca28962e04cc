package com.peltavex.teamup.data.model.schedule;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule part of an event (EventInfo.schedule) and of a schedule push: which schedule of
 * which team, its title and start, and for an edit the names of the fields that changed.
 */
@JsonObject
public class ScheduleBaseEvent {
    @JsonField(name = "team")
    public long teamId;
    @JsonField(name = "user")
    public long userId;
    @JsonField(name = "schedule")
    public long scheduleSeq;
    @JsonField(name = "removedSchedule")
    public long removedScheduleSeq;
    @JsonField(name = "title")
    public String title;
    @JsonField(name = "removedTitle")
    public String removedTitle;
    @JsonField(name = "startDate")
    public String startDate;
    @JsonField(name = "startTime")
    public long startTime;
    @JsonField(name = "remindTime")
    public long remindTime;
    @JsonField(name = "alert")
    public long alert;
    @JsonField(name = "answer")
    public String answer;
    @JsonField(name = "contentView")
    public String contentView;
    @JsonField(name = "logTypes")
    public List<String> logTypeStrings = new ArrayList<>();
}
