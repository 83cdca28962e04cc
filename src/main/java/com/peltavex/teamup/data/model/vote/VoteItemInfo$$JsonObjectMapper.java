package com.peltavex.teamup.data.model.vote;

import unnamed.MoshiJsonMapper;

/**
 * LoganSquare mapper for VoteItemInfo, read and written by its Moshi names.
 */
public final class VoteItemInfo$$JsonObjectMapper extends MoshiJsonMapper<VoteItemInfo> {
    public VoteItemInfo$$JsonObjectMapper() {
        super(VoteItemInfo.class);
    }
}
