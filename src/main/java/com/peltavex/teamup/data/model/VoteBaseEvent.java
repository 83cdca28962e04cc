package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * The vote part of an event (EventInfo.vote): which vote of which team, its title, and whether
 * its content may be shown in a notification (contentView "NO" hides it).
 */
@JsonObject
public class VoteBaseEvent {
    @JsonField(name = "team")
    public long teamId;
    @JsonField(name = "user")
    public long userId;
    @JsonField(name = "vote")
    public long voteSeq;
    /** The same id as voteSeq, under the name the timeline screens read. */
    public long voteId;
    @JsonField(name = "title")
    public String title;
    @JsonField(name = "contentView")
    public String contentView;
    @JsonField(name = "remindTime")
    public long remindTime;
    /** The feed the vote was posted in. */
    @JsonField(name = "feed")
    public long feedId;
    /** End and remind events: who has voted so far, how many, and what share of the members. */
    @JsonField(name = "votedNames")
    public String votedNames;
    @JsonField(name = "votedCount")
    public int votedCount;
    @JsonField(name = "votePercent")
    public int votePercent;

    /** The vote's id, under the name the vote detail's filter reads (EventInfoPredicate). */
    public long getSeq() {
        return voteSeq;
    }

    public boolean isContentVisible() {
        return !"NO".equalsIgnoreCase(contentView);
    }
}
