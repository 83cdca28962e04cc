package com.peltavex.teamup.data.model.vote;

import unnamed.MoshiJsonMapper;

/**
 * LoganSquare mapper for ParticipationUser, read and written by its Moshi names.
 */
public final class ParticipationUser$$JsonObjectMapper extends MoshiJsonMapper<ParticipationUser> {
    public ParticipationUser$$JsonObjectMapper() {
        super(ParticipationUser.class);
    }
}
