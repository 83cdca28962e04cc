package com.peltavex.teamup.data.model.vote;

import unnamed.MoshiJsonMapper;

/**
 * LoganSquare mapper for SimpleVote, read and written by its Moshi names.
 */
public final class SimpleVote$$JsonObjectMapper extends MoshiJsonMapper<SimpleVote> {
    public SimpleVote$$JsonObjectMapper() {
        super(SimpleVote.class);
    }
}
