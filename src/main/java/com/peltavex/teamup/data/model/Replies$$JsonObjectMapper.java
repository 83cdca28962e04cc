/*
 * Maps Replies to and from JSON on a Jackson stream for LoganSquare. parse reads one object key by
 * key and passes each value to parseField, which fills replies only from the "replies" key,
 * building each element with the shared FeedReplyInfo mapper; other keys are passed over.
 * serialize writes the list back under "replies" through that same mapper.
 */
package com.peltavex.teamup.data.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;
import unnamed.StringUtils;

public final class Replies$$JsonObjectMapper extends JsonMapper<Replies> {
  /**
   * Fetched once when the class loads and shared by every reply parsed or written.
   */
  public static final JsonMapper<FeedReplyInfo> COM_RNC_TEAMUP_DATA_MODEL_FEEDREPLYINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(FeedReplyInfo.class);

  @Override
  public Replies parse(JsonParser jsonParser) throws IOException {
    Replies instance = new Replies();
    // Moving a parser that has read no token yet onto its first one lets parse start either on a
    // fresh stream or on a parser already at the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including JSON null, is skipped whole and yields null rather
    // than an empty Replies.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the value of any key parseField left unread; once a "replies" array has been read
      // the parser is on its closing bracket and this call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Replies instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("replies".equals(fieldName)) {
      // Only an array fills the list; any other value, JSON null included, sets replies to
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FeedReplyInfo> collection2 = new ArrayList<FeedReplyInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          FeedReplyInfo item3;
          item3 = COM_RNC_TEAMUP_DATA_MODEL_FEEDREPLYINFO__JSONOBJECTMAPPER.parse(jsonParser);
          collection2.add(item3);
        }
        instance.replies = collection2;
      } else  {
        instance.replies = null;
      }
    }
  }

  @Override
  public void serialize(Replies object, JsonGenerator jsonGenerator, boolean writeStartAndEndObject) throws IOException {
    if (writeStartAndEndObject) {
      jsonGenerator.writeStartObject();
    }
    java.util.List<FeedReplyInfo> lslist = object.replies;
    // With a null list the "replies" key is not written at all, not even as null.
    if (lslist != null) {
      Iterator<FeedReplyInfo> iterator1 = StringUtils.startArrayField(jsonGenerator, "replies", lslist);
      while (iterator1.hasNext()) {
        FeedReplyInfo lslistItem = iterator1.next();
        // A null entry is left out, so a list of three replies with one null is written as two.
        if (lslistItem != null) {
          COM_RNC_TEAMUP_DATA_MODEL_FEEDREPLYINFO__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEndObject) {
      jsonGenerator.writeEndObject();
    }
  }
}
