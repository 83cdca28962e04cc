package com.peltavex.teamup.data.model.vote;

import unnamed.MoshiJsonMapper;

/**
 * LoganSquare mapper for VoteSenderInfo, read and written by its Moshi names.
 */
public final class VoteSenderInfo$$JsonObjectMapper extends MoshiJsonMapper<VoteSenderInfo> {
    public VoteSenderInfo$$JsonObjectMapper() {
        super(VoteSenderInfo.class);
    }
}
