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
    /**
     * The vote as the message shows it (a VoteType name): YES shown, NO removed, END ended; the
     * server's "status", read as type by the chat list and written as status (setStatus).
     */
    @Json(name = "status")
    public String type = "";
    @Json(name = "voteOptionInfoList")
    public List<VoteOptionInfo> optionInfos = new ArrayList<>();

    public SimpleVote() {
    }

    public long getId() {
        return voteSeq;
    }

    public String getStatus() {
        return type;
    }

    public void setStatus(String status) {
        type = status;
    }

    public List<VoteOptionInfo> getOptions() {
        return optionInfos;
    }

    /** Whether voting has ended: ended by its maker, or past its end time. */
    public boolean isEnd() {
        return "END".equals(type) || endTime * 1000L <= System.currentTimeMillis();
    }

    public boolean isClosed() {
        return isEnd();
    }
}
