/*
 * Converts BookmarkResponse to and from a JSON object with one key, bookmark, for LoganSquare.
 * parse returns null unless the input is an object, then reads each key through parseField and
 * skips every other key and its nested values. serialize writes bookmark only when it is non-null.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;

public final class BookmarkResponse$$JsonObjectMapper extends JsonMapper<BookmarkResponse> {
	@Override
	public BookmarkResponse parse(JsonParser jsonParser) throws IOException {
		BookmarkResponse instance = new BookmarkResponse();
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
	public void parseField(BookmarkResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("bookmark".equals(fieldName)) {
			// An explicit JSON null keeps bookmark null, so a missing key and a null key both give
			// null; any other token is converted by getValueAsInt, so "1" gives 1.
			instance.bookmark = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
		}
	}

	@Override
	public void serialize(BookmarkResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// An empty object is written when bookmark is null.
		if (object.bookmark != null) {
			int bookmark = object.bookmark;
			jsonGenerator.writeFieldName("bookmark");
			jsonGenerator.writeNumber(bookmark);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
