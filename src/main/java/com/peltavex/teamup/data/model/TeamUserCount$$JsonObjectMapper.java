package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.a10;
import unnamed.c10;
import unnamed.i10;
import unnamed.y00;

/**
 * All five fields are longs, so every key is always written and missing keys parse to 0.
 */
public final class TeamUserCount$$JsonObjectMapper extends JsonMapper<TeamUserCount> {
	@Override
	public TeamUserCount parse(final a10 jsonParser) throws IOException {
		TeamUserCount instance = new TeamUserCount();
		if (((i10) jsonParser).e == null) {
			jsonParser.X();
		}
		// Non-object input returns null, not a zeroed count.
		if (((i10) jsonParser).e != c10.START_OBJECT) {
			jsonParser.Y();
			return null;
		}
		while (jsonParser.X() != c10.END_OBJECT) {
			final String fieldName = jsonParser.o();
			jsonParser.X();
			parseField(instance, fieldName, jsonParser);
			jsonParser.Y();
		}
		return instance;
	}

	@Override
	public void parseField(final TeamUserCount instance, final String fieldName, final a10 jsonParser) throws IOException {
		// Unrecognized keys fall through every branch and are ignored.
		if ("approval".equals(fieldName)) {
			instance.approval = jsonParser.S();
		} else if ("block".equals(fieldName)) {
			instance.block = jsonParser.S();
		} else if ("exit".equals(fieldName)) {
			instance.exit = jsonParser.S();
		} else if ("team_index".equals(fieldName)) {
			instance.teamIndex = jsonParser.S();
		} else if ("wait".equals(fieldName)) {
			instance.wait = jsonParser.S();
		}
	}

	@Override
	public void serialize(final TeamUserCount object, final y00 jsonGenerator, final boolean writeStartAndEnd)
			throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.V();
		}
		long approval = object.approval;
		jsonGenerator.u("approval");
		jsonGenerator.P(approval);
		long block = object.block;
		jsonGenerator.u("block");
		jsonGenerator.P(block);
		long exit = object.exit;
		jsonGenerator.u("exit");
		jsonGenerator.P(exit);
		long teamIndex = object.teamIndex;
		jsonGenerator.u("team_index");
		jsonGenerator.P(teamIndex);
		long wait = object.wait;
		jsonGenerator.u("wait");
		jsonGenerator.P(wait);
		if (writeStartAndEnd) {
			jsonGenerator.s();
		}
	}
}
