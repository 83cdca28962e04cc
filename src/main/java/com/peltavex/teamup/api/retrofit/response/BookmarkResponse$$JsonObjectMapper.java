package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

import unnamed.JsonReader;
import unnamed.JsonReaderImpl;
import unnamed.JsonToken;
import unnamed.JsonWriter;

/**
 * Maps BookmarkResponse. Returns null when the input is not a JSON object.
 */
public final class BookmarkResponse$$JsonObjectMapper extends JsonMapper<BookmarkResponse> {
	@Override
	public BookmarkResponse parse(JsonReader jsonParser) throws IOException {
		BookmarkResponse instance = new BookmarkResponse();
		// A fresh reader must be advanced to its first token before checking for an object.
		if (((JsonReaderImpl)jsonParser).currentToken == null) {
			jsonParser.nextToken();
		}
		if (((JsonReaderImpl)jsonParser).currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Moves past any nested value left unread, including values of unknown keys.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(BookmarkResponse instance, String fieldName, JsonReader jsonParser) throws IOException {
		if ("bookmark".equals(fieldName)) {
			// A JSON null stays null instead of becoming 0.
			instance.bookmark = ((JsonReaderImpl)jsonParser).currentToken == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
		}
	}

	@Override
	public void serialize(BookmarkResponse object, JsonWriter jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// A null bookmark is omitted rather than written as JSON null.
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
