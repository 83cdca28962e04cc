package com.peltavex.teamup.data.model.vote;

import unnamed.MoshiJsonMapper;

/**
 * LoganSquare mapper for VoteOptionInfo, read and written by its Moshi names.
 */
public final class VoteOptionInfo$$JsonObjectMapper extends MoshiJsonMapper<VoteOptionInfo> {
    public VoteOptionInfo$$JsonObjectMapper() {
        super(VoteOptionInfo.class);
    }
}
