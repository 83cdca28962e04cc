/*
 * Converts MessageStatusResponse to and from JSON for LoganSquare, reading and writing its counts
 * list. parse checks for an object and passes each key to parseField, which builds the list by
 * handing each array element to the ChatStatusInfo mapper held in a static field. serialize writes
 * the list under counts, letting that same mapper write each element, and leaves the key out when
 * the list is null.
 */
package com.peltavex.teamup.api.retrofit.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.peltavex.teamup.data.model.ChatStatusInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;
import unnamed.StringUtils;

public final class MessageStatusResponse$$JsonObjectMapper extends JsonMapper<MessageStatusResponse> {
	/**
	 * Looked up once through LoganSquare.mapperFor when the class loads, then shared by every
	 * parse and serialize call.
	 */
	public static final JsonMapper<ChatStatusInfo> COM_RNC_TEAMUP_DATA_MODEL_CHATSTATUSINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(ChatStatusInfo.class);

	@Override
	public MessageStatusResponse parse(JsonParser jsonParser) throws IOException {
		MessageStatusResponse instance = new MessageStatusResponse();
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
	public void parseField(MessageStatusResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("counts".equals(fieldName)) {
			// Only an array value builds a list; each nextToken moves to the next element until
			// the closing bracket.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				List<ChatStatusInfo> collection1 = new ArrayList<ChatStatusInfo>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					ChatStatusInfo simpleVal1;
					// The element mapper consumes the whole element, so the loop's next nextToken
					// reaches the following element.
					simpleVal1 = COM_RNC_TEAMUP_DATA_MODEL_CHATSTATUSINFO__JSONOBJECTMAPPER.parse(jsonParser);
					collection1.add(simpleVal1);
				}
				instance.counts = collection1;
			} else {
				// A JSON null, an object or a scalar under counts sets the list to null rather
				// than to an empty list.
				instance.counts = null;
			}
		}
	}

	@Override
	public void serialize(MessageStatusResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<ChatStatusInfo> lcounts = object.counts;
		if (lcounts != null) {
			Iterator<ChatStatusInfo> tmpValue = StringUtils.startArrayField(jsonGenerator, "counts", lcounts);
			while (tmpValue.hasNext()) {
				ChatStatusInfo objectlcount = tmpValue.next();
				// Null entries are skipped, so a list [a, null, b] writes only two objects.
				if (objectlcount != null) {
					COM_RNC_TEAMUP_DATA_MODEL_CHATSTATUSINFO__JSONOBJECTMAPPER.serialize(objectlcount, jsonGenerator, true);
				}
			}
			// The array is closed here after every element has been written.
			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
