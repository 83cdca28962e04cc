/*
 * Converts PostMessageResponse to and from a JSON object whose only handled key is msg, for
 * LoganSquare. parse returns null unless the input is an object, and parseField stores msg as a
 * Long in messageId while every other key is skipped. serialize writes msg only when messageId is
 * set.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class PostMessageResponse$$JsonObjectMapper extends JsonMapper<PostMessageResponse> {
	@Override
	public PostMessageResponse parse(JsonParser jsonParser) throws IOException {
		PostMessageResponse instance = new PostMessageResponse();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(PostMessageResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("msg".equals(fieldName)) {
			// JSON null keeps messageId null; any other token goes through getValueAsLong, so a
			// numeric string such as "42" gives 42.
			instance.messageId = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
		}
	}

	@Override
	public void serialize(PostMessageResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// The Long is unboxed only after this check, and a null messageId writes no key.
		if (object.messageId != null) {
			long messageId = object.messageId;
			jsonGenerator.writeFieldName("msg");
			jsonGenerator.writeNumber(messageId);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
