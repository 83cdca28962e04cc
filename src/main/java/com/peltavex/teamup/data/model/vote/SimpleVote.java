package com.peltavex.teamup.data.model.vote;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

/**
 * The vote a chat message carries: enough to show it in the chat. Keys as in Vote.
 */
@JsonObject
public class SimpleVote {
    @Json(name = "voteSeq")
    public long voteSeq;
    @Json(name = "title")
    public String title = "";
    /** Seconds since the epoch. */
    @Json(name = "endTime")
    public long endTime;
    @Json(name = "itemType")
    public String type = "";
    @Json(name = "voteOptionInfoList")
    public List<VoteOptionInfo> optionInfos = new ArrayList<>();
    /** The vote's state as the server names it (as in Vote.status). */
    @Json(name = "status")
    public String status = "";

    public SimpleVote() {
    }

    public long getId() {
        return voteSeq;
    }

    public List<VoteOptionInfo> getOptions() {
        return optionInfos;
    }

    /** Whether voting has ended. */
    public boolean isEnd() {
        return endTime * 1000L <= System.currentTimeMillis();
    }

    public boolean isClosed() {
        return isEnd();
    }
}
