/*
 * Converts TeamUserCount to and from JSON for LoganSquare, mapping five long fields to keys of the
 * same names, with teamIndex under team_index. parse loops over an object's keys and hands each
 * value to parseField, and serialize writes all five back unconditionally.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class TeamUserCount$$JsonObjectMapper extends JsonMapper<TeamUserCount> {
	@Override
	public TeamUserCount parse(final JsonParser jsonParser) throws IOException {
		TeamUserCount instance = new TeamUserCount();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A non-object value, such as JSON null, is skipped and yields null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			final String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips nested values under keys that parseField does not know, keeping the loop on
			// field names.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(final TeamUserCount instance, final String fieldName, final JsonParser jsonParser) throws IOException {
		if ("approval".equals(fieldName)) {
			// getValueAsLong turns JSON null or non-numeric text into 0, the same value an absent
			// key leaves.
			instance.approval = jsonParser.getValueAsLong();
		} else if ("block".equals(fieldName)) {
			instance.block = jsonParser.getValueAsLong();
		} else if ("exit".equals(fieldName)) {
			instance.exit = jsonParser.getValueAsLong();
		} else if ("team_index".equals(fieldName)) {
			instance.teamIndex = jsonParser.getValueAsLong();
		} else if ("wait".equals(fieldName)) {
			instance.wait = jsonParser.getValueAsLong();
		}
	}

	@Override
	public void serialize(final TeamUserCount object, final JsonGenerator jsonGenerator, final boolean writeStartAndEnd)
			throws IOException {
		// With writeStartAndEnd false, the caller must already have opened the enclosing object.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		long approval = object.approval;
		// Primitive counts are written even when 0, so the output always has all five keys.
		jsonGenerator.writeFieldName("approval");
		jsonGenerator.writeNumber(approval);
		long block = object.block;
		jsonGenerator.writeFieldName("block");
		jsonGenerator.writeNumber(block);
		long exit = object.exit;
		jsonGenerator.writeFieldName("exit");
		jsonGenerator.writeNumber(exit);
		long teamIndex = object.teamIndex;
		jsonGenerator.writeFieldName("team_index");
		jsonGenerator.writeNumber(teamIndex);
		long wait = object.wait;
		jsonGenerator.writeFieldName("wait");
		jsonGenerator.writeNumber(wait);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
